package com.bribetix.scene.frame.pattern.wallpaper;

import android.os.Handler;
import android.os.Message;

import com.bribetix.scene.frame.pattern.wallpaper.view.WallPaperAnimationView;

class DetailHandler extends Handler {

	final WallpaperDetailActivity activity;
	DetailHandler(WallpaperDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// What 2 is the delayed auto-hide message posted by DetailPageListener. Controls are
			// hidden only while they are shown.
			case 2:
				if (WallPaperAnimationView.controlsShown) {
					activity.wallpaperView.hideControls(false);
				}
				break;
		}
	}
}
