/*
 * Robolectric tests of Tools' link openers, preference storage and logging, each on a fresh
 * MainActivity. The two static helpers are shared with MainActivityPromptsTest: opened reads back
 * what a call started, and onlyBrowser narrows which intents can resolve.
 */
package com.RenraVel.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/** The data of the next started intent, which must be ACTION_VIEW, or null if none started. */
	static String opened(Activity activity) {
		// getNextStartedActivity consumes the intent, so repeated calls return each started intent
		// in turn and then null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/** Leaves a browser for http and https as the only app that can be started. */
	static void onlyBrowser(Activity activity) {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		packages.addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, filter);
		// With activity checks on, a start only succeeds when a registered activity resolves the
		// intent. After this, market links fail while http and https reach the fake browser.
		shadowOf(activity.getApplication()).checkActivities(true);
	}

	private MainActivity activity;
	private Tools tools;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		tools = new Tools(activity);
	}

	@Test
	public void storePagesFallBackToTheWebWithNoStoreApp() {
		tools.openAppURL("org.example.other");
		assertEquals("market://details?id=org.example.other", opened(activity));
		tools.playDevPage("RenraVel");
		assertEquals("market://search?q=RenraVel", opened(activity));

		onlyBrowser(activity);
		tools.openAppURL("org.example.other");
		assertEquals("https://play.google.com/store/apps/details?id=org.example.other", opened(activity));
		tools.playDevPage("RenraVel");
		assertEquals("http://play.google.com/store/apps/developer?id=RenraVel", opened(activity));
		assertNull(opened(activity));
	}

	@Test
	public void webPagesOpenTheGivenUrlAndSkipEmptyOrUnhandledOnes() {
		tools.openURL("https://example.org/a");
		assertEquals("https://example.org/a", opened(activity));
		tools.website("https://example.org/b");
		assertEquals("https://example.org/b", opened(activity));
		tools.facebookPage("https://www.facebook.com/RenraVel");
		assertEquals("https://www.facebook.com/RenraVel", opened(activity));
		tools.website("");
		tools.website(null);
		assertNull(opened(activity));

		shadowOf(activity.getApplication()).checkActivities(true);
		tools.openURL("https://example.org/c");
		assertNull(opened(activity));
	}

	@Test
	public void valuesStayAcrossLaunchesAndUnsavedKeysReadDefaults() {
		tools.saveBoolean("b", true);
		tools.saveInt("i", 7);
		tools.saveString("s", "text");
		tools.saveLong("l", 1L << 40);
		tools.saveFloat("f", 2.5f);

		Tools later = new Tools(Robolectric.setupActivity(MainActivity.class));
		assertTrue(later.getBoolean("b", false));
		assertEquals(7, later.getInt("i"));
		assertEquals("text", later.getString("s"));
		assertEquals(1L << 40, later.getLong("l"));
		assertEquals(2.5f, later.getFloat("f"), 0f);

		assertTrue(later.getBoolean("none", true));
		assertEquals(0, later.getInt("none"));
		assertEquals("", later.getString("none"));
		assertEquals(0L, later.getLong("none"));
		assertEquals(0f, later.getFloat("none"), 0f);
	}

	@Test
	public void logWritesAnInfoLineTaggedWithThePackage() {
		tools.log("hello");
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("com.RenraVel.baby").get(0);
		assertEquals(Log.INFO, item.type);
		assertEquals("hello", item.msg);
	}
}
