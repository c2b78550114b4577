/*
 * On click, dismisses the dialog and launches a fixed external package. It then starts
 * CleanNoticeActivity with EXTRA_CLEAN set to EXTRA_QIHU_CLEAN.
 */
package com.bribetix.scene.frame.pattern.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.CleanNoticeActivity;

class QihooClickListener implements View.OnClickListener {
	private final Dialog dialog;

	QihooClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		LockerUtils.launchPackage(LockerApplication.getAppContext(), "com.qihoo.security");
		Intent intent = new Intent(LockerApplication.getAppContext(), CleanNoticeActivity.class);
		intent.putExtra("EXTRA_CLEAN", "EXTRA_QIHU_CLEAN");
		// The new-task flag is required for an activity start made from the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LockerApplication.getAppContext().startActivity(intent);
	}
}
