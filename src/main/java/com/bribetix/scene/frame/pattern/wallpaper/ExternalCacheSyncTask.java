/*
 * Deletes the tree that externalOrCacheDir gives for cacheRoot, which is the app's cache directory
 * when external storage is not mounted; exceptions are swallowed.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

import com.bribetix.scene.frame.pattern.util.FileUtils;

class ExternalCacheSyncTask implements Runnable {
	private final Context context;

	ExternalCacheSyncTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			FileUtils.deleteRecursively(WallpaperFiles.externalOrCacheDir(context, WallpaperFiles.cacheRoot));
		} catch (Exception e) {
		}
	}
}
