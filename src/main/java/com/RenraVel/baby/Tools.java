/*
 * Wraps an Activity to provide shared app helpers: opening store pages and links through
 * ACTION_VIEW intents with a web fallback, sharing or copying a promo text, showing toasts from a
 * helper thread, and prompting the user to rate the app or view other apps. The rate and exit
 * prompts keep counters in private SharedPreferences through the typed get and save methods at the
 * end, so their decisions persist across launches.
 */
package com.RenraVel.baby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

@SuppressLint("NewApi")
public class Tools {

	/**
	 * These are store link prefixes, and the package name is appended to each. The market scheme
	 * is tried first, and the web address is the fallback.
	 */
	public String MARKET_APP_URL = "market://details?id=";
	public String MARKET_WEB_APP_URL = "https://play.google.com/store/apps/details?id=";
	public static final String MENU_ITEM = "MENU_ITEM";
	public static final String MENU_CATEGORY = "MENU_CATEGORY";
	public static final String SHOW_DIALOG = "SHOW_DIALOG";

	private SharedPreferences preference;

	private Activity context;

	public Tools(Activity context) {
		this.context = context;
		// Preferences live in one file named after the package, in private mode. Every counter and
		// flag used below is read and written here.
		preference = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
	}

	public void log(String string) {
		Log.i(context.getPackageName(), string);
	}

	public void openAppURL(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// If no installed app handles the market scheme, startActivity throws
		// ActivityNotFoundException, and the same intent is reused with the web store address.
		try {
			intent.setData(Uri.parse(MARKET_APP_URL + packageName));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse(MARKET_WEB_APP_URL + packageName));
			context.startActivity(intent);
		}
	}

	/**
	 * open url into browser
	 * 
	 * @param uri
	 */
	public void openURL(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// When nothing can open the link, the exception is swallowed and the call has no visible
		// effect.
		try {

			intent.setData(Uri.parse(uri));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {

		}
	}

	public void facebookPage(String url) {
		openURL(url);
	}

	public void rate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the store open in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String packageName = context.getPackageName();
		try {
			intent.setData(Uri.parse(MARKET_APP_URL + packageName));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ packageName));
			context.startActivity(intent);
		}
	}

	public void playDevPage(String playUser) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// The market attempt searches by the given name, while the web fallback opens the
			// developer page for it.
			intent.setData(Uri.parse("market://search?q=" + playUser));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri
					.parse("http://play.google.com/store/apps/developer?id="
							+ playUser));
			context.startActivity(intent);
		}
	}

	public void website(String url) {
		// Null or empty links are ignored, so a blank resource string turns the call into a no-op.
		if (url != null && !url.equals("")) {
			openURL(url);
		}
	}

	public void rateOption(int repeat) {
		// This is the count of earlier calls, or 0 when nothing is stored yet.
		int viewTime = getInt("RATE_NUMBER_VIEW_TIME");
		boolean alreadyRated = preference.getBoolean("ALREADY_RATED", false);
		int numberTime = viewTime + 1;
		// Once ALREADY_RATED is set, nothing is shown or counted. With repeat 5, stored counts 1,
		// 2 and 4 just advance by one, while 3, 5 and 10 show the dialog; a count of 0 never does.
		// repeat must be nonzero unless the count is 3, because the modulo runs only when the
		// equality check fails.
		if (!alreadyRated) {
			// show popup after 3 times and then after 'x' times
			if (viewTime > 0 && (viewTime == 3 || viewTime % repeat == 0)) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle(context.getResources().getString(
						R.string.rate_dialog_title));
				alert.setMessage(context.getResources().getString(
						R.string.rate_dialog_message));

				alert.setPositiveButton(
						context.getResources().getString(
								R.string.rate_dialog_ok),
						new DialogInterface.OnClickListener() {
							// numberTime was computed before the dialog appeared, so this button
							// saves the count plus one and then opens the store through rate.
							public void onClick(DialogInterface dialog,
									int which) {
								// save rate value
								saveInt("RATE_NUMBER_VIEW_TIME", numberTime);
								// start rating here
								rate();
							}
						});
				alert.setNeutralButton(
						context.getResources().getString(
								R.string.rate_dialog_itsok),
						new DialogInterface.OnClickListener() {
							// This sets the flag that stops all future prompts and leaves the
							// count unchanged.
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// save the value that it has been already been
								// rated
								saveBoolean("ALREADY_RATED", true);
								dialog.cancel();
							}
						});
				alert.setNegativeButton(
						context.getResources().getString(
								R.string.rate_dialog_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// only count the view, they will get
								// popup again
								saveInt("RATE_NUMBER_VIEW_TIME", numberTime);
								dialog.cancel();
							}
						});
				// If the dialog is dismissed without pressing a button, nothing is saved, and the
				// same count shows the dialog again on the next call.
				alert.show();
			} else {
				// don't show pop-up, but save num of time
				saveInt("RATE_NUMBER_VIEW_TIME", numberTime);
			}
		}
	}

	public void shareApp(final Activity activity) {
		// The message resource is formatted with the app name and this package's web store link.
		final String textToShareMsg = activity.getString(
				R.string.share_app_message_with_params,
				activity.getString(R.string.app_name), MARKET_WEB_APP_URL
						+ activity.getPackageName());

		final CharSequence[] shareOptions = new CharSequence[2];
		shareOptions[0] = activity.getResources().getString(
				R.string.share_with_apps);
		shareOptions[1] = activity.getResources().getString(
				R.string.share_copy_clipboard);

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(activity.getResources().getString(
				R.string.share_on_options));
		alert.setItems(shareOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int pos) {
				// Item 0 opens the system share chooser, and item 1 copies the text and confirms
				// with a toast.
				if (pos == 0) {
					shareSend(textToShareMsg);

				} else if (pos == 1) {
					copyToClip(textToShareMsg);
					showToast(activity
							.getString(R.string.text_copied_to_clipborad));
				}
			}
		});
		alert.show();
	}

	public void shareSend(String textToShare) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
		// A chooser titled from share_via is always shown instead of going to a default target.
		context.startActivity(Intent.createChooser(sharingIntent, context
				.getResources().getString(R.string.share_via)));
	}

	public void copyToClip(String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// This replaces the current primary clip with a plain-text clip labeled text_to_share.
		clipboard.setPrimaryClip(ClipData.newPlainText("text_to_share", text));
	}

	public void showToast(final String message) {
		// Each call starts its own thread, which ends once its Looper quits.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare(); // Toast needs a Looper on this thread
				try {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Quit this Looper once the long toast (3.5 s) is gone, so the thread ends
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				}, 5000);
				// loop blocks until the quit posted above runs, which is why the Handler is
				// created after prepare and before this call.
				Looper.loop();
			}
		});
		// Call Toast
		t.start();
	}

	public void exit_with_suggestion(final Activity activity) {
		// This counter is 0 when nothing is stored yet, and it is increased and saved before the
		// check below.
		int numberOfShow = getInt("PREF_NUMBER_PUB_DILOG");

		saveInt("PREF_NUMBER_PUB_DILOG", ++numberOfShow);

		// On every third call, for example a stored 2 rising to 3, the apps list link opens
		// instead of the dialog, and the activity keeps running.
		if (numberOfShow % 3 == 0) {
			website(context.getString(R.string.apps_list_link));
		} else {
			exitConfirmation(activity);
		}
	}

	private void exitConfirmation(final Activity activity) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(activity);
		alertDlg.setMessage(context.getResources().getString(
				R.string.new_app_to_install_title));
		// The dialog is not cancelable, so back presses and outside taps cannot close it; only its
		// buttons can.
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton(context.getResources().getString(
				R.string.exit_yes), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				website(context.getString(R.string.apps_list_link));
			}
		});
		alertDlg.setNegativeButton(context.getResources().getString(
				R.string.exit_no), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Only this button finishes the activity.
				activity.finish();
			}
		});
		alertDlg.setNeutralButton(context.getResources().getString(
				R.string.rate_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Don't save any value, they will get
						// pop-up again

					}
				});
		alertDlg.create().show();
	}

	/* For values storing or retrieving */
	public boolean getBoolean(String valueName, boolean defaultValue) {
		return preference.getBoolean(valueName, defaultValue);
	}

	public void saveBoolean(String valueName, boolean value) {
		// commit writes synchronously and returns a success flag, which every save method here
		// ignores.
		preference.edit().putBoolean(valueName, value).commit();
	}

	public int getInt(String valueName) {
		// The numeric getters fall back to 0, and getString falls back to an empty string, when
		// the key is absent.
		return preference.getInt(valueName, 0);
	}

	public void saveInt(String valueName, int value) {
		preference.edit().putInt(valueName, value).commit();
	}

	public String getString(String valueName) {
		return preference.getString(valueName, "");
	}

	public void saveString(String valueName, String value) {
		preference.edit().putString(valueName, value).commit();
	}

	public long getLong(String valueName) {
		return preference.getLong(valueName, 0);
	}

	public void saveLong(String valueName, long value) {
		preference.edit().putLong(valueName, value).commit();
	}

	public float getFloat(String valueName) {
		return preference.getFloat(valueName, 0);
	}

	public void saveFloat(String valueName, float value) {
		preference.edit().putFloat(valueName, value).commit();
	}

}
