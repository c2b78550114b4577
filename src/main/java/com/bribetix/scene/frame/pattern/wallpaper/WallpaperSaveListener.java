/*
 * Callback for the first image load in WallpaperDetailActivity.shareWallpaper, which uses
 * WallpaperSaveRetryListener instead after an OutOfMemoryError.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Saves and shares the loaded image to the share channel and package. Errors dismiss the loading
 * dialog.
 */
class WallpaperSaveListener implements ImageLoader.ImageListener {
	final WallpaperDetailActivity activity;
	private final String channel;
	private final String packageName;

	WallpaperSaveListener(final WallpaperDetailActivity activity, final String channel, final String packageName) {
		this.activity = activity;
		this.channel = channel;
		this.packageName = packageName;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isImmediate) {
		// Skips Volley's null immediate callback. A real bitmap goes to saveAndShare, whose worker
		// thread later dismisses the loading dialog.
		if (response.getBitmap() != null) {
			activity.saveAndShare(channel, packageName, response.getBitmap());
		}
	}

}
