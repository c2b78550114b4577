package com.bribetix.scene.frame.pattern.wallpaper;

class DetailErrorListener implements com.android.volley.y {
	final WallpaperDetailActivity activity;
	DetailErrorListener(WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.ae error) {
	}

}
