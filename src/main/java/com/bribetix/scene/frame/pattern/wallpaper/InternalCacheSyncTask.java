package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

import com.bribetix.scene.frame.pattern.util.FileUtils;

/**
 * Moves private full-size backgrounds out to the download dir; failures are ignored.
 */
class InternalCacheSyncTask implements Runnable {
	private final Context context;

	InternalCacheSyncTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Without external storage the target is a subfolder of the source, so only matching
			// files are moved.
			FileUtils.moveFilesWithPrefix(WallpaperFiles.backgroundDir(context),
					WallpaperFiles.downloadDir(context), "background_");
		} catch (Exception e) {
		}
	}
}
