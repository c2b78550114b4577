/*
 * On click, calls LockerUtils.openBribeTixApp with the stored activity, then dismisses the dialog.
 */
package com.bribetix.scene.frame.pattern.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class OpenBribeTixListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		LockerUtils.openBribeTixApp(activity);
		dialog
				.dismiss();
	}

	OpenBribeTixListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
}
