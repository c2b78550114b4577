package com.bribetix.scene.frame.pattern.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.SystemUtils;

/**
 * Analytics front: events in the shape (category, action, label, value), activity resume and
 * pause, and the store and feedback pages.
 */
public class EventTracker {

	private static EventTracker instance;

	public static synchronized EventTracker getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityHook();
		}
		return instance;
	}

	public void report(String category, String action, String label, Long value) {
		Log.d("EventTracker", category + "/" + action + "/" + label + "/" + value);
	}

	public void start(Activity activity) {
	}

	public void stop(Activity activity) {
	}

	public void trackResume(Activity activity) {
		start(activity);
	}

	public void trackPause(Activity activity) {
		stop(activity);
	}

	public static void trackAppOpen(Context context, String packageName) {
		getInstance(context).report("APP_OPEN", packageName, null, null);
	}

	public static void openRatePage(Activity activity) {
		LockerUtils.openOwnMarketPage(activity);
	}

	public static void openStorePage(Activity activity, String appId) {
		LockerUtils.openMarketUrl(activity, "market://details?id=" + appId);
	}

	/**
	 * Opens the feedback mail in Gmail, with the device and version filled in.
	 */
	public void sendFeedbackMail(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.setPackage("com.google.android.gm");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
			intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, SystemUtils.getVersionName(context)));
			intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.feedback_message, Build.MODEL, Build.VERSION.RELEASE));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {

		}
	}
}
