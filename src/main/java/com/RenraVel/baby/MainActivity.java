/*
 * Lists the videos from DataTube.ids() and opens a tapped row as a YouTube watch link. The options
 * menu offers rate and share, and the back key hands off to the exit prompt. All of this goes
 * through the one Tools built in onCreate, so every handler below relies on onCreate having run
 * first.
 */
package com.RenraVel.baby;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends ListActivity {

	/**
	 * Item ids that onOptionsItemSelected matches to tell the two menu entries apart.
	 */
	private static final int MENU_RATE = 1;
	private static final int MENU_SHARE = 2;

	private Tools tools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tools = new Tools(this);
		setListAdapter(new ArrayAdapter<YoutId>(this,
				android.R.layout.simple_list_item_1, DataTube.ids()));
		// MainActivityPromptsTest expects this call to raise the rate prompt on some launches,
		// counted across launches through stored values.
		tools.rateOption(5);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter holds YoutId objects, so the row item casts back to get the raw id.
		YoutId video = (YoutId) l.getItemAtPosition(position);
		tools.openURL("https://www.youtube.com/watch?v=" + video.getId());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_RATE, 0, R.string.rate_dialog_ok);
		menu.add(Menu.NONE, MENU_SHARE, 1, R.string.share_on_options);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_RATE) {
			tools.rate();
			return true;
		} else if (item.getItemId() == MENU_SHARE) {
			tools.shareApp(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		tools.exit_with_suggestion(this);
	}
}
