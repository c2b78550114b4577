// Stand-in for the bundled ad SDK's logger (com.renbetix.ads.util.Logger): writes to logcat.
package com.renbetix.ads.util;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
