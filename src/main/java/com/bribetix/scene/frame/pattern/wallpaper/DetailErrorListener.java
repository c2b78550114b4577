/*
 * Receives request errors for the detail activity and ignores them, because onErrorResponse is
 * empty.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

class DetailErrorListener implements com.android.volley.Response.ErrorListener {
	final WallpaperDetailActivity activity;
	DetailErrorListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
	}

}
