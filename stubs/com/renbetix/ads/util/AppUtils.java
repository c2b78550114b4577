// Stand-in for the bundled ad SDK's app helpers (com.renbetix.ads.util.AppUtils), whose SDK core did not ship:
// the shared click-timeout timer, and package, language and Android-id look-ups.
package com.renbetix.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AppUtils {
    public static Timer timer;
    public static TimerTask timeoutTask;

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getAid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
