/*
 * Robolectric tests of MainActivity's launch-time rate prompt, its rate and share menu items, and
 * its back-key exit prompt. Each launch() builds a new activity, but stored values carry over
 * within a test, so the launch count grows with every call. Results are read from the latest
 * dialog, from the next started intent via ToolsTest.opened, and from preferences through the
 * Tools made on the first activity.
 */
package com.RenraVel.baby;

import static com.RenraVel.baby.ToolsTest.opened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPromptsTest {

	private static final String COUNT = "RATE_NUMBER_VIEW_TIME";
	private static final String STORE = "market://details?id=com.RenraVel.baby";

	private static MainActivity launch() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Null both when no dialog was ever made and when the latest one is closed, so assertNull
	 * means that launch raised no prompt.
	 */
	private static AlertDialog showing() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Idling the main looper after the click lets posted work, such as dismissal and started
	 * intents, finish before the asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The menu is rebuilt for each call; index 0 is rate and 1 is share, matching the order of
	 * onCreateOptionsMenu.
	 */
	private static MenuItem menuItem(MainActivity activity, int index) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu.getItem(index);
	}

	@Test
	public void ratePromptShowsAtThreeThenAtMultiplesOfFiveUntilRated() {
		Tools tools = new Tools(launch());
		for (int count = 1; count < 3; count++) {
			launch();
		}
		assertNull(showing());

		launch();
		showing().dismiss();
		assertEquals(3, tools.getInt(COUNT));
		MainActivity activity = launch();
		click(showing(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(4, tools.getInt(COUNT));
		assertNull(opened(activity));

		launch();
		assertNull(showing());
		activity = launch();
		click(showing(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(6, tools.getInt(COUNT));
		assertEquals(STORE, opened(activity));

		for (int count = 6; count < 10; count++) {
			launch();
			assertNull(showing());
		}
		launch();
		click(showing(), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(tools.getBoolean("ALREADY_RATED", false));
		launch();
		assertNull(showing());
		assertEquals(10, tools.getInt(COUNT));
	}

	@Test
	public void rateFromTheMenuOpensTheStoreOrItsWebPage() {
		MainActivity activity = launch();
		MenuItem rate = menuItem(activity, 0);
		assertEquals("Rate", rate.getTitle());
		activity.onOptionsItemSelected(rate);
		assertEquals(STORE, opened(activity));

		ToolsTest.onlyBrowser(activity);
		activity.onOptionsItemSelected(rate);
		assertEquals("http://play.google.com/store/apps/details?id=com.RenraVel.baby", opened(activity));
	}

	@Test
	public void shareFromTheMenuSendsOrCopiesTheStoreLink() throws InterruptedException {
		MainActivity activity = launch();
		MenuItem share = menuItem(activity, 1);
		assertEquals("Share", share.getTitle());
		activity.onOptionsItemSelected(share);
		ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] {"Share with apps", "Copy to clipboard"}, options.getItems());
		options.clickOnItem(0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Baby Videos")
				&& text.contains("https://play.google.com/store/apps/details?id=com.RenraVel.baby"));

		activity.onOptionsItemSelected(share);
		// Threads alive before the copy are recorded so that any started by it can be told apart
		// below.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast is shown from a thread of its own.
		for (int wait = 0; wait < 100 && ShadowToast.getLatestToast() == null; wait++) {
			Thread.sleep(20);
		}
		assertEquals("Text copied to clipboard", ShadowToast.getTextOfLatestToast());
		// ... and that thread ends once the toast is gone.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// For each new thread, up to 50 rounds advance the main looper by five seconds so the
			// toast can time out, then wait briefly for the thread to end.
			for (int wait = 0; wait < 50 && !running.contains(thread) && thread.isAlive(); wait++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
				thread.join(20);
			}
			assertTrue(thread.getName(), running.contains(thread) || !thread.isAlive());
		}
	}

	@Test
	public void backAsksBeforeLeavingAndEveryThirdPressOpensTheAppsList() {
		MainActivity activity = launch();
		String apps = activity.getString(R.string.apps_list_link);
		activity.onBackPressed();
		AlertDialog exit = showing();
		exit.onBackPressed();
		assertTrue(exit.isShowing());
		click(exit, AlertDialog.BUTTON_NEUTRAL);
		assertNull(opened(activity));

		activity.onBackPressed();
		click(showing(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(apps, opened(activity));

		activity.onBackPressed();
		assertNull(showing());
		assertEquals(apps, opened(activity));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		click(showing(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}
}
