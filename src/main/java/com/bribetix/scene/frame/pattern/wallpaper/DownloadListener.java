/*
 * Callback for the first image load in WallpaperDetailActivity.saveWallpaper: an error dismisses
 * the loading dialog, and a loaded bitmap starts a SaveWallpaperTask on the AsyncTask thread pool.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * first download the file then perform the post request.
 */
class DownloadListener implements
		ImageLoader.ImageListener {
	private final WallpaperItem item;
	private final boolean shared;
	private final String fullPath;
	private final String thumbPath;
	private final String url;
	final WallpaperDetailActivity activity;

	DownloadListener(final WallpaperDetailActivity activity, final WallpaperItem item, final boolean shared,
			final String fullPath, final String thumbPath,
			final String url) {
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
		// Volley's immediate callback for an uncached image carries a null bitmap and is skipped.
		// The task downloads url again itself, so the bitmap only marks success.
		if (response.getBitmap() != null) {
			new SaveWallpaperTask(activity,item, shared, fullPath, thumbPath).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, url);
		}
	}

}
