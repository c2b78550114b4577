package com.bribetix.scene.frame.pattern;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bribetix.scene.frame.pattern.wallpaper.WallpaperItem;

/**
 * The application: holds the app context, the main-thread handler and the wallpaper lists that
 * the wallpaper screens keep between visits.
 */
public class LockerApplication extends Application {

	private static LockerApplication instance;

	public static Handler mainHandler;

	public static SparseArray<WallpaperItem> cachedWallpapers = new SparseArray<WallpaperItem>();
	public static int cachedWallpaperPage;
	public static Parcelable wallpaperGridState;
	public static SparseArray wallpaperList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static LockerApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}
}
