/*
 * Thin static wrappers over the private SharedPreferences file named "config". Each setter opens
 * its own editor and writes synchronously with commit, so the returned boolean says whether the
 * write was saved. Getters return the supplied default when the key is absent. The file name
 * differs from the one PrefsUtils uses, so keys written here are not seen there.
 */
package com.obvato.idealhome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ConfigPrefs {
	private static String prefName = "config";
	
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}
	
	/**
	 * The Boolean value is unboxed for putBoolean, so passing null throws NullPointerException.
	 */
	public static boolean putBoolean(Context context, String key, Boolean value) {
		Editor editor = getPrefs(context).edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public static boolean putInt(Context context, String key, int value) {
		Editor editor = getPrefs(context).edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public static boolean putFloat(Context context, String key, float value) {
		Editor editor = getPrefs(context).edit();
		editor.putFloat(key, value);
		return editor.commit();
	}
	
	public static boolean putLong(Context context, String key, long value) {
		Editor editor = getPrefs(context).edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	public static boolean putString(Context context, String key, String value) {
		Editor editor = getPrefs(context).edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}
	
	public static int getInt(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}
	
	/**
	 * The Float default is unboxed before the lookup, so a null default throws
	 * NullPointerException; getBoolean below behaves the same way.
	 */
	public static float getFloat(Context context, String key, Float defValue) {
		return getPrefs(context).getFloat(key, defValue);
	}
	
	public static boolean getBoolean(Context context, String key, Boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}
	
	public static long getLong(Context context, String key, long defValue) {
		return getPrefs(context).getLong(key, defValue);
	}
	
	public static boolean remove(Context context, String key) {
		Editor editor = getPrefs(context).edit();
		editor.remove(key);
		return editor.commit();
	}

	/**
	 * Removes every key in the "config" file only, then commits.
	 */
	public static boolean clear(Context context) {
		Editor editor = getPrefs(context).edit();
		editor.clear();
		return editor.commit();
	}
}
