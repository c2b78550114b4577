/*
 * Runs on the worker thread started by WallpaperDetailActivity.saveAndShare. It saves the bitmap
 * through LockScreenRenderer, posts the loading dialog's dismissal to the main handler, reports
 * the channel to analytics, then shares the file at the share header path.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.graphics.Bitmap;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockview.LockScreenRenderer;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;

class SaveAndShareRunnable implements Runnable {
	private final Bitmap bitmap;
	private final String channel;
	private final String packageName;
	final WallpaperDetailActivity activity;

	SaveAndShareRunnable(final WallpaperDetailActivity activity, final Bitmap bitmap, final String channel, final String packageName) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.channel = channel;
		this.packageName = packageName;
	}
	
	@Override
	public void run() {
		LockScreenRenderer.saveWallpaper(activity, ScreenConfig.getInstance(), bitmap);
		LockerApplication.mainHandler.post(new DismissLoadingRunnable(this));
		activity.analytics.report("APP_SOCIAL", channel,
				null, null);
		final String shareFile = LockerUtils.getShareHeader1Path(activity);
		// The WeChat package goes to the timeline share, which also gets the analytics tracker;
		// every other package gets a plain image share.
		if("com.tencent.mm".equals(packageName)) {
			SocialShareUtils.shareToWeChatTimeline(activity, activity.analytics, shareFile);
		} else {
			SocialShareUtils.shareImageTo(activity, packageName, shareFile);
		}
	}
}
