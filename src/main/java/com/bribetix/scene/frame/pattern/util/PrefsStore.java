/*
 * Wraps one SharedPreferences file with typed getters and setters, plus accessors for the stored
 * unlock question and position. Every write opens its own editor and commits synchronously.
 */
package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Shared Preferences allows to save simple (String, Integer...) data key/value.
 */

@SuppressWarnings("deprecation")
public class PrefsStore {

	private final SharedPreferences prefs;

	public PrefsStore(Context context) {
		// @SuppressWarnings covers the deprecated MODE_MULTI_PROCESS flag. The file name is fixed,
		// so every instance reads and writes the same store.
		prefs = context.getSharedPreferences("com.bribetix.scene.frame.hearbeart_preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// commit blocks until the write finishes, and its boolean result is ignored.
		editor.commit();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getString(String key, String value) {
		return prefs.getString(key, value);
	}

	public String getUnlockQuestion() {
		// An unset question reads as an empty string.
		return prefs.getString("PREF_UNLOCK_QUESTION", "");
	}

	public int getUnlockPosition() {
		// An unset position reads as 1.
		return prefs.getInt("PREF_UNLOCK_POSITION", 1);
	}

	public void setUnlockPosition(int position) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("PREF_UNLOCK_POSITION", position);
		editor.commit();
	}

	public void setUnlockQuestion(String question) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("PREF_UNLOCK_QUESTION", question);
		editor.commit();
	}
}
