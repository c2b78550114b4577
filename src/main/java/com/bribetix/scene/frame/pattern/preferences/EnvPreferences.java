/*
 * Non-singleton wrapper over EnvSharedPref with int and float getters and setters; each instance
 * opens the file once, in its constructor.
 */
package com.bribetix.scene.frame.pattern.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opened with Context.MODE_MULTI_PROCESS, the same mode BasedPreferences uses.
 */
public class EnvPreferences {

    private String prefName = "EnvSharedPref";
    private SharedPreferences prefs;

    public EnvPreferences(Context context) {
        // Each new instance calls getSharedPreferences, which in this mode re-checks the file on
        // disk; an existing instance keeps what it has already loaded.
        this.prefs = context.getSharedPreferences(this.prefName, Context.MODE_MULTI_PROCESS);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public float getFloat(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
}
