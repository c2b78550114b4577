package com.bribetix.scene.frame.pattern.wallpaper;

class StringResponseListener implements com.android.volley.z {
	final WallpaperDetailActivity activity;
	StringResponseListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
	}

	@Override
	public void a(Object response) {
		handleResponse((String) response);
	}
}
