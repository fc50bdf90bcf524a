/*
 * Checks that the list shows all 22 DataTube entries in order, each labelled by its
 * YoutId.toString. It also checks that tapping a row starts ACTION_VIEW on the YouTube watch link
 * built from that row's id.
 */
package com.RenraVel.baby;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheVideosAndOpensTheTappedOne() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.getListView();
		List<YoutId> ids = DataTube.ids();
		assertEquals(22, list.getCount());
		// Each row label must match the matching DataTube entry, which holds only while both keep
		// the same order.
		for (int i = 0; i < ids.size(); i++) {
			assertEquals(ids.get(i).toString(), list.getItemAtPosition(i).toString());
		}
		assertEquals("1. dlQadxYNc2s", list.getItemAtPosition(0).toString());
		assertEquals("22. uA1GXHuM6zc", list.getItemAtPosition(21).toString());

		// Position 2 is the third entry. Position 21, tapped below, is the last, so both the
		// middle and the end of the list are covered.
		Shadows.shadowOf(list).performItemClick(2);
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.youtube.com/watch?v=VMErzYPwxLw", intent.getDataString());
		Shadows.shadowOf(list).performItemClick(21);
		assertEquals("https://www.youtube.com/watch?v=uA1GXHuM6zc",
				Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
