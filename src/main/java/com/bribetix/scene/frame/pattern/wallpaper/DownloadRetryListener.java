/*
 * Handles a load the same way DownloadListener does, and is used for the single retry after an
 * OutOfMemoryError in WallpaperDetailActivity.saveWallpaper. An error dismisses the loading
 * dialog, and a loaded bitmap starts a SaveWallpaperTask on the AsyncTask thread pool.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * first download the file then perform the post request.
 */
class DownloadRetryListener implements ImageLoader.ImageListener {
	final WallpaperDetailActivity activity;
	private final boolean shared;
	private final String fullPath;
	private final String thumbPath;
	private final String url;
	private final WallpaperItem item;

	DownloadRetryListener(final WallpaperDetailActivity activity, final WallpaperItem item, final boolean shared, final String fullPath,
			final String thumbPath, final String url) {
		this.activity = activity;
		this.item = item;
		this.shared = shared;
		this.fullPath = fullPath;
		this.thumbPath = thumbPath;
		this.url = url;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isImmediate) {
		// Null bitmaps, as in Volley's immediate callback before loading, are ignored and leave
		// the loading dialog showing until a later callback.
		if (response.getBitmap() != null) {
			new SaveWallpaperTask(activity,item, shared, fullPath, thumbPath).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, url);
		}
	}

}
