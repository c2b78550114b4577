/*
 * On click, closes the dialog and launches a fixed external package. It then opens
 * CleanNoticeActivity with EXTRA_CLEAN set to EXTRA_CM_CLEAN.
 */
package com.bribetix.scene.frame.pattern.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.CleanNoticeActivity;

class CmGuardClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CmGuardClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		LockerUtils.launchPackage(LockerApplication.getAppContext(), "com.cleanmaster.mguard");
		Intent intent = new Intent(LockerApplication.getAppContext(), CleanNoticeActivity.class);
		// The new-task flag is required because the activity is started from the application
		// context, not from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_CLEAN", "EXTRA_CM_CLEAN");
		LockerApplication.getAppContext().startActivity(intent);
	}
}
