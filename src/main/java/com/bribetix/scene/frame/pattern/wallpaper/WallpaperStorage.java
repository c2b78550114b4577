package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;

/**
 * Names and places of a new wallpaper file, as the crop screen saves one: the full image in the
 * download dir and its thumbnail, under the same name, in the thumbnail dir that the local tab
 * lists.
 */
public class WallpaperStorage {
	public static String createFileName() {
		return WallpaperFiles.timestampBackgroundName();
	}

	public static String getImagePath(Context context, String fileName) {
		return WallpaperFiles.joinDownloadDir(context, fileName);
	}

	public static String getThumbnailPath(Context context, String fileName) {
		return WallpaperFiles.joinSmallDir(context, fileName);
	}
}
