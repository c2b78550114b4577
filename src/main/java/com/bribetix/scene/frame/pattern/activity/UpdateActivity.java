/*
 * Screen without a title that registers UpdateDismissReceiver for the action.hide.dismissact
 * broadcast, attaches UpdateTouchDismissListener to the decor view and posts UpdateFinishRunnable
 * to run 4000 ms later. An APPID extra, if present, is reported as an app-open event for that
 * package.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;

public class UpdateActivity extends Activity {
	private UpdateDismissReceiver receiver = null;
	/**
	 * Built during construction on the main thread, so the delayed runnable runs on that thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		IntentFilter filter = new IntentFilter("action.hide.dismissact");
		receiver = new UpdateDismissReceiver(this);
		registerReceiver(receiver, filter);
		window.getDecorView().setOnTouchListener(
				new UpdateTouchDismissListener(this));
		handleIntentExtras();
		handler.postDelayed(new UpdateFinishRunnable(this), 4000L);
	}

	private void handleIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String pkgName = extras.getString("APPID");
			if (!TextUtils.isEmpty(pkgName)) {
				EventTracker.trackAppOpen(LockerApplication.getAppContext(), pkgName);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that comes before onCreate has registered the receiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
