/*
 * Reads and writes strings, longs and ints in one private SharedPreferences file named by
 * prefsName, reopening it through the stored Context on every call. Each put or remove uses
 * commit, so the change is written synchronously before the method returns.
 */
package com.android.audiotransceive.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private final String prefsName = "carduo~!#@#@$!@#^%EFes23ee";

	private Context context;

	/**
	 * Every method calls getSharedPreferences on this context, so it must be non-null.
	 */
	public PrefsStore(Context context) {
		this.context = context;
	}

	public void putString2(String key, String value) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		userPref.edit().putString(key, value).commit();
	}

	public String getString2(String key) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// A missing key yields an empty string, so a stored empty value looks the same as no
		// value.
		return userPref.getString(key, "");
	}

	public void putLong2(String key, long value) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		userPref.edit().putLong(key, value).commit();
	}

	public long getLong2(String key) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// A missing key yields -1, so a stored -1 cannot be told apart from absence.
		return userPref.getLong(key, -1);
	}

	public void removeKey(String key) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		userPref.edit().remove(key).commit();
	}

	public void putInt2(String key, int value) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		userPref.edit().putInt(key, value).commit();
	}

	public int getInt2(String key) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return userPref.getInt(key, -1);
	}

	/**
	 * Has the same effect as removeKey.
	 */
	public void removeValue(String key) {
		SharedPreferences userPref = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		userPref.edit().remove(key).commit();
	}
}
