package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

import com.bribetix.scene.frame.pattern.util.FileUtils;

/**
 * Moves "background_" thumbnails from the download dir into the private thumbnail dir; failures
 * are ignored.
 */
class SmallCacheSyncTask implements Runnable {
	private final Context context;

	SmallCacheSyncTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			FileUtils.moveFilesWithPrefix(WallpaperFiles.smallDownloadDir(context),
					WallpaperFiles.smallBackgroundDir(context), "background_");
		} catch (Exception e) {
		}
	}
}
