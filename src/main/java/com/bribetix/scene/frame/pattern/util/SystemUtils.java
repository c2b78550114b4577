/*
 * Static helpers over Android APIs: the external storage folder built from
 * PatternResources.diyLockerFolderPath, package version lookups, network, locale and install
 * checks, a scale limit, and a comparison against a stored version code. The version, network and
 * install methods catch exceptions and return a fallback (null, -1 or false).
 */
package com.bribetix.scene.frame.pattern.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;

import java.io.File;
import java.util.Locale;

public class SystemUtils {

	/**
	 * Returns the external storage path plus the folder constant after asking for the folder to be
	 * created, or "" when storage is not mounted or folder creation throws.
	 */
	public static String getSdCardDirectory() {
		String str = null;
		if (isSdCardMounted()) {
			str = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ PatternResources.diyLockerFolderPath;
			try {
				File folder = new File(str + "/");
				folder.mkdirs();
			} catch (Exception ex) {
				return "";
			}
		} else{
			str = "";
		}
		
		return str;
	}
	
	public static String getVersionName(Context context) {
		String obj = null;
		if (context == null)
			return null;

		// The package name comes from the given context's own component, so the version read is
		// that context's package; a failed lookup leaves null.
		ComponentName cn = new ComponentName(context, context.getClass());
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(cn.getPackageName(), 0);
			obj = packageInfo.versionName;
		} catch (Exception e) {
		}
		return obj;
	}

	public static int getVersionCode(Context context) {
		// -1 stands for a null context or any lookup exception, keeping it apart from a version
		// code that was found.
		int versionCode = -1;
		if (context == null)
			return -1;

		ComponentName cn = new ComponentName(context, context.getClass());
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(cn.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {

		}

		return versionCode;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		if (context == null)
			return false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
			return false;

		try {
			if (connectivity.getActiveNetworkInfo() != null
					&& connectivity.getActiveNetworkInfo().isAvailable())
				return true;
		} catch (Exception ex) {

		}

		return false;
	}
	
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isEnglish() {
		return "en".equalsIgnoreCase(Locale.getDefault().getLanguage());
	}

	public static boolean isChinese() {
		return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_GIDS);
			return true;
		} catch (Exception e) {

		}
		return false;
	}
	
	/**
	 * Only values above 2.0 change, and they become 2.1: 2.5 gives 2.1, while 2.0, 1.4 and
	 * negative values pass through unchanged.
	 */
	public static float clampScale(float adjustedScale) {
		if(adjustedScale > 2.0f){
			adjustedScale = 2.1f;
		}
		return adjustedScale;
	}

	// true when the installed version code is higher than the stored one
	public static boolean isLocalVersionNewer(Context context, BasedPreferences prefs) {
		int versionCode = getVersionCode(context);
		// The stored value defaults to the current code, so with nothing stored both sides are
		// equal and the result is false; stored 12 with installed 13 gives true.
		int preVersion = prefs.getInt("VERSION_CODE", versionCode);
		return versionCode > preVersion;
	}
	
}
