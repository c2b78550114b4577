// Stand-in for the bundled ad SDK's settings store (com.renbetix.ads.util.Prefs): one SharedPreferences file.
package com.renbetix.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ads_sdk", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
