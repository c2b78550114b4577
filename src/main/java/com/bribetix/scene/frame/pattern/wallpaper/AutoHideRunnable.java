/*
 * Hides the detail activity's wallpaper controls when run, passing false to hideControls.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

class AutoHideRunnable implements Runnable {
	
	final WallpaperDetailActivity activity;
	AutoHideRunnable(WallpaperDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.wallpaperView.hideControls(false);
	}
}
