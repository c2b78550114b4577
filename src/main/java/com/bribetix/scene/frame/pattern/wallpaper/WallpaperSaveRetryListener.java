package com.bribetix.scene.frame.pattern.wallpaper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Same as WallpaperSaveListener, used for the retry after OutOfMemoryError.
 */
class WallpaperSaveRetryListener implements ImageLoader.ImageListener {
	final WallpaperDetailActivity activity;
	private final String fileName;
	private final String filePath;

	WallpaperSaveRetryListener(final WallpaperDetailActivity context, final String fileName,final String filePath) {
		this.activity = context;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	@Override
	public void onErrorResponse(final VolleyError arg0) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean arg1) {
		// Only a non-null bitmap triggers the save and share.
		if (response.getBitmap() != null) {
			activity.saveAndShare(fileName, filePath, response.getBitmap());
		}
	}

}
