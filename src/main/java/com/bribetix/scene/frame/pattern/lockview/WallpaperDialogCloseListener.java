package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

/**
 * Close button handler that dismisses the dialog.
 */
class WallpaperDialogCloseListener implements View.OnClickListener {
	final WallpaperSetFinishedDialog dialog;

	WallpaperDialogCloseListener(WallpaperSetFinishedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
