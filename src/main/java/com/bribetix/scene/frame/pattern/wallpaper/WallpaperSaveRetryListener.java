/*
 * Retry callback for WallpaperDetailActivity.shareWallpaper after an OutOfMemoryError on the first
 * load. It behaves like WallpaperSaveListener, dismissing the loading dialog on error and handing
 * a loaded bitmap to saveAndShare.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class WallpaperSaveRetryListener implements ImageLoader.ImageListener {
	final WallpaperDetailActivity activity;
	private final String channel;
	private final String packageName;

	WallpaperSaveRetryListener(final WallpaperDetailActivity activity, final String channel, final String packageName) {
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
		// Null bitmaps, such as Volley's immediate miss callback, are ignored.
		if (response.getBitmap() != null) {
			activity.saveAndShare(channel, packageName, response.getBitmap());
		}
	}

}
