/*
 * On click, dismisses the dialog and launches a fixed external package. It then opens
 * CleanNoticeActivity with EXTRA_CLEAN set to EXTRA_OPDA_CLEAN.
 */
package com.bribetix.scene.frame.pattern.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.CleanNoticeActivity;

class OpdaClickListener implements View.OnClickListener {
	private final Dialog dialog;

	OpdaClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		LockerUtils.launchPackage(LockerApplication.getAppContext(), "cn.com.opda.android.clearmaster");
		Intent intent = new Intent(LockerApplication.getAppContext(), CleanNoticeActivity.class);
		intent.putExtra("EXTRA_CLEAN", "EXTRA_OPDA_CLEAN");
		// Starting from the application context, not an Activity, requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LockerApplication.getAppContext().startActivity(intent);
	}
}
