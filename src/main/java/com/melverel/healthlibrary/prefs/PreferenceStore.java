/*
 * Wraps one private preferences file named appdata. It reads string and boolean values and writes
 * each change at once with a blocking commit.
 */
package com.melverel.healthlibrary.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App 全局变量
 * 
 */
public final class PreferenceStore {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public PreferenceStore(Context context) {
		preferences = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
		// One editor is made here and reused by both put methods.
		editor = preferences.edit();
	}

	public boolean putString(String key, String value) {
		boolean pushResult = false;
		// A null or empty key is refused and false is returned without any write; putBoolean makes
		// no such check.
		if (key != null && !key.equals("")) {
			editor.putString(key, value);
			pushResult = editor.commit();
		}
		return pushResult;
	}

	public boolean putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
}
