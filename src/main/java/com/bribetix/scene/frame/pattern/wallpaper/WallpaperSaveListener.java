package com.bribetix.scene.frame.pattern.wallpaper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Despite the field names, these hold the share channel and package name. Errors dismiss the
 * loading dialog.
 */
class WallpaperSaveListener implements ImageLoader.ImageListener {
	final WallpaperDetailActivity activity;
	private final String fileName;
	private final String filePath;

	WallpaperSaveListener(final WallpaperDetailActivity context, final String fileName, final String filePath) {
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
		// A cached null bitmap in the first call is skipped; Volley calls again once loaded.
		if (response.getBitmap() != null) {
			activity.saveAndShare(fileName,filePath, response.getBitmap());
		}
	}

}
