/*
 * Toggles the detail controls on a tap. ACTION_DOWN sets touchState to 1, and ACTION_UP toggles
 * only if no page scroll has changed it to 2 meanwhile.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.view.MotionEvent;
import android.view.View;

import com.bribetix.scene.frame.pattern.wallpaper.view.WallPaperAnimationView;

class DetailTouchListener implements View.OnTouchListener {

	final WallpaperDetailActivity activity;
	DetailTouchListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchState = 1;
			break;
		case MotionEvent.ACTION_UP:
			if (activity.touchState == 1) {
				if (WallPaperAnimationView.controlsShown) {
					activity.wallpaperView.hideControls(false);
				} else {
					activity.wallpaperView.showControls(true);
				}
			}
			break;
		}
		// Returning false does not consume the event, so other handlers still receive it.
		return false;
	}

}
