/*
 * Process-wide SharedPreferences wrapper for BatterySharedPref that stores int values only and
 * commits each write synchronously.
 */
package com.bribetix.scene.frame.pattern.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lazily created singleton with a synchronized getter. It keeps the context it was first given,
 * using MODE_PRIVATE.
 */
public class BatteryPreferences {

    private static BatteryPreferences instance = null;

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized BatteryPreferences getInstance(Context context) {
        if (instance == null)
            instance = new BatteryPreferences(context);
        return instance;
    }

    private SharedPreferences prefs;

    private String prefName = "BatterySharedPref";

    private BatteryPreferences(Context context) {
        this.prefs = context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key is absent.
        return this.prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        // commit blocks until the value is written, and its result is ignored.
        editor.commit();
    }
}
