/*
 * Flips edit mode only while pager page 1 is shown. It then passes the new mode to the local
 * fragment's delete icons and refreshes the edit button.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final WallpaperActivity activity;

	ToggleClickListener(WallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pager.getCurrentItem() == 1) {
			activity.editing = !activity.editing;
			activity.localFragment.setDeleteMode(activity.editing);
			activity.updateEditButton();
		}
	}
}
