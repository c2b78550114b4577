package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

/**
 * Close button handler that dismisses the dialog.
 */
class DismissClickListener2 implements View.OnClickListener {
	final WallpaperSetFinishedDialog dialog;

	DismissClickListener2(WallpaperSetFinishedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
	}
}
