/*
 * Adapts the raw Volley listener to String responses: onResponse casts the response and forwards
 * it to handleResponse, which does nothing.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

class StringResponseListener implements com.android.volley.Response.Listener {
	final WallpaperDetailActivity activity;
	StringResponseListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
}
