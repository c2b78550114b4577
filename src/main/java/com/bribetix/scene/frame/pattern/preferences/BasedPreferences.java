/*
 * Thin wrapper over the BasedSharedPref SharedPreferences file: each getter returns the stored
 * value, or the given default when the key is absent, and each setter writes one key through its
 * own editor.
 */
package com.bribetix.scene.frame.pattern.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class BasedPreferences {

    private String prefName = "BasedSharedPref";
    private SharedPreferences prefs;

    public BasedPreferences(Context context) {
        // In MODE_MULTI_PROCESS the file on disk is only re-checked when getSharedPreferences is
        // called, which here happens once per instance, so a long-lived instance may miss writes
        // from other processes.
        this.prefs = context.getSharedPreferences(this.prefName, Context.MODE_MULTI_PROCESS);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Reading a key that was stored with a different type throws ClassCastException, as
        // SharedPreferences does.
        return this.prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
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
