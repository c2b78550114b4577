/*
 * Builds the directory that BitmapUtils uses as its disk cache under the app's private cache dir,
 * and clears both bitmap caches.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class BitmapCache {

	public static String getBitmapCachePath(Context context) {
		return buildCachePath(context, "xutils_bitmaputils");
	}

	private static String buildCachePath(Context context, String uniqueName) {
		// A null name falls back to the same folder that getBitmapCachePath asks for.
		uniqueName = uniqueName == null ? "xutils_bitmaputils" : uniqueName;
		String cacheDirPath = context.getCacheDir().getAbsolutePath() + File.separator + uniqueName;
		File dir = new File(cacheDirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return cacheDirPath;
	}

	/**
	 * Clears BitmapLruCache first, then the BitmapUtils cache rooted at the same directory; any
	 * Exception from either step is swallowed.
	 */
	public static void clearBitmapCache(Context context) {
		try {
			BitmapLruCache.getInstance().clearCache();
			new BitmapUtils(context, BitmapCache.getBitmapCachePath(context)).clearCache();
		} catch (Exception e) {

		}
	}
}
