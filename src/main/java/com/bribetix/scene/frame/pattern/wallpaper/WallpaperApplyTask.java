/*
 * Writes the selected wallpaper to the target path and then, if asked, finishes the activity.
 * applyWallpaper posts it to LockerApplication.mainHandler, so it runs after that call returns.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.FileUtils;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;

import java.io.InputStream;

class WallpaperApplyTask implements Runnable {
	final WallpaperLocalFragment fragment;

	WallpaperApplyTask(WallpaperLocalFragment fragment,boolean finishActivity, String wallpaperPath) {
		this.fragment = fragment;
		this.finishActivity = finishActivity;
		this.wallpaperPath = wallpaperPath;
	}

	 private final boolean finishActivity;
	 private final String wallpaperPath;
	 
	@Override
	public void run() {
		Bitmap bitmap = null;
		boolean applied = false;
		try {

			// for wallpaper
			if (fragment.wallpaperState.backgroundIndex >= 1) {
				// Indices from 1 up are files, copied from the cached copy when resolveLocalPath
				// finds one.
				FileUtils.copyFile(fragment.resolveLocalPath(fragment.wallpaperPaths
						.get(fragment.wallpaperState.backgroundIndex)), wallpaperPath);
			} else {
				// Index 0 is read from the app assets after dropping the path's first 7
				// characters, then decoded and saved as JPEG.
				String assetFile = fragment.wallpaperPaths.get(fragment.wallpaperState.backgroundIndex)
						.substring(7);
				InputStream in = LockerApplication.getInstance().getAssets().open(assetFile);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
				LockerUtils.saveBitmapJpeg(wallpaperPath, bitmap);
			}
			applied = true;
		} catch (Exception ex) {
		} catch (OutOfMemoryError e) {
		} finally {
			// The decoded bitmap is only needed for saving, so it is recycled whether or not the
			// save worked.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// When finishing is requested, the activity is finished in both branches, even if
			// writing failed.
			if (finishActivity) {
				// A result is set only when the counter is not 1 and the wallpaper was written.
				if (PatternResources.counter == 1 || !applied) {
					fragment.activity.finish();
				} else {
					fragment.activity.setResult(Activity.RESULT_OK);
					fragment.activity.finish();
				}
			}
		}
	}
}
