/*
 * Builds, and creates where missing, the wallpaper folders. The private ones sit under the app's
 * data dir. Download folders go on external storage when it is mounted, and under the private
 * background folder when it is not. Paths end with a separator so file names can be joined by
 * plain concatenation. Lists the saved backgrounds, and starts the cache tasks on their own
 * threads.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;
import android.os.Environment;

import com.bribetix.scene.frame.pattern.util.PatternResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WallpaperFiles {
	/**
	 * Relative path, appended after the external storage root by externalOrCacheDir.
	 */
	public static final String cacheRoot = PatternResources.diyLockerFolderPath + "catch" + File.separator;

	/**
	 * Returns dataDir/background/ with a trailing separator, and creates it first if it is
	 * missing.
	 */
	public static String backgroundDir(Context context) {
		String cacheDir = context.getApplicationInfo().dataDir + File.separator + "background" + File.separator;
		File file = new File(cacheDir);
		if (!file.exists())
			file.mkdirs();
		return cacheDir;
	}

	public static String smallBackgroundDir(Context context) {
		String cacheDir = context.getApplicationInfo().dataDir + File.separator + "background_small" + File.separator;
		File file = new File(cacheDir);
		if (!file.exists())
			file.mkdirs();
		return cacheDir;
	}

	/**
	 * The title is turned into a file name by backgroundFileName, so "a/b/sea.jpg " becomes
	 * downloadDir + "background_sea.jpg".
	 */
	public static String downloadBackgroundPath(Context context, String title) {
		return downloadDir(context) + backgroundFileName(title);
	}

	public static String smallBackgroundPath(Context context, String title) {
		return smallBackgroundDir(context) + backgroundFileName(title);
	}

	/**
	 * Returns full paths, in the order File.list gives them, which is not specified. A missing
	 * folder, or a null result from list, yields an empty list.
	 */
	public static ArrayList<String> listSmallBackgroundFiles(Context context) {

		ArrayList<String> files = new ArrayList<String>();

		String dir = smallBackgroundDir(context);
		File backgroundFile = new File(dir);
		if (backgroundFile != null && backgroundFile.exists()) {
			String[] names = backgroundFile.list(new SmallBackgroundFilter());
			if (names != null) {
				for (int i = 0; i < names.length; i++) {
					files.add(dir + names[i]);
				}

				return files;
			}
		}

		return files;
	}

	public static ArrayList<String> listBackgroundFiles(Context context) {
		ArrayList<String> files = new ArrayList<String>();

		String dir = backgroundDir(context);
		File backgroundFile = new File(dir);
		if (backgroundFile != null && backgroundFile.exists()) {
			String[] names = backgroundFile.list(new BackgroundFilter());
			if (names != null) {
				for (int i = 0; i < names.length; i++) {
					files.add(dir + names[i]);
				}

				return files;
			}
		}

		return files;
	}

	/**
	 * Clears the given list, then adds the bundled asset path first, then the thumbnails, then the
	 * full-size backgrounds. It returns the size, which is at least 1.
	 */
	public static int listWallpapers(ArrayList<String> files, Context context) {
		files.clear();
		files.add("assets/wallpaper/default_wallpaper2.jpg");
		files.addAll(listSmallBackgroundFiles(context));
		files.addAll(listBackgroundFiles(context));

		return files.size();
	}

	/**
	 * The newest wallpaper: the last entry of listWallpapers.
	 */
	public static String getCustomWallpaperFile(Context context) {
		ArrayList<String> files = new ArrayList<String>();
		// The asset entry means the size is at least 1, so index size-1 is valid; with no saved
		// files this returns the asset path.
		return files.get(listWallpapers(files, context) - 1);
	}

	public static String newDownloadBackgroundPath(Context context) {
		return downloadDir(context) + timestampBackgroundName();
	}

	public static String joinDownloadDir(Context context, String filename) {
		return downloadDir(context) + filename;
	}

	public static String joinSmallDir(Context context, String filename) {
		return smallBackgroundDir(context) + filename;
	}

	/**
	 * Takes the text after the last '/', or the whole title when there is none, since lastIndexOf
	 * gives -1 and -1 + 1 is 0. The result is trimmed and prefixed. A null title throws.
	 */
	private static String backgroundFileName(String title) {
		String filename = title.substring(title.lastIndexOf("/") + 1).trim();
		return "background_" + filename;
	}

	public static String timestampBackgroundName() {
		// Locale.US keeps the digits ASCII; two calls within the same second give the same name.
		return "background_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".jpg";
	}

	/**
	 * When mounted, PatternResources.diyLockerFolderPath is appended straight onto the storage
	 * root with no separator between. When not mounted, the folder is download/ under
	 * backgroundDir.
	 */
	public static String downloadDir(Context context) {
		String dirPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory() + PatternResources.diyLockerFolderPath + "download" + File.separator + "wallpaper" + File.separator;
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			dirPath = backgroundDir(context) + "download" + File.separator;
			File dirFile = new File(dirPath);
			if (!dirFile.exists())
				dirFile.mkdirs();
		}
		return dirPath;
	}

	public static String smallDownloadDir(Context context) {
		String dirPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory() + PatternResources.diyLockerFolderPath + "download" + File.separator + "wallpaper_small" + File.separator;
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			// Without external storage this is backgroundDir itself, not a subfolder of it.
			dirPath = backgroundDir(context);
		}
		return dirPath;
	}

	/**
	 * The three tasks run on separate threads with no order between them, and this method returns
	 * at once.
	 */
	public static void startCacheSync(Context context) {
		new Thread(new ExternalCacheSyncTask(context)).start();
		new Thread(new SmallCacheSyncTask(context)).start();
		new Thread(new InternalCacheSyncTask(context)).start();
	}

	public static String externalOrCacheDir(Context context, String cache) {
		String dirPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + cache;
			File file = new File(dirPath);
			if (!file.exists())
				file.mkdirs();
		} else {
			// When storage is not mounted, the cache argument is ignored and the app cache
			// directory is returned as it is.
			dirPath = context.getCacheDir().getAbsolutePath();
		}
		return dirPath;
	}


}
