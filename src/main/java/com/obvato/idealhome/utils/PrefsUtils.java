/*
 * Static access to the SharedPreferences file "efun_data". putValue and getValue choose the typed
 * call from the runtime type of the value or the default. putValue, remove and clear save through
 * EditorApplier, which uses apply when reflection finds it and commit otherwise. The typed putX
 * methods commit synchronously and return whether the write succeeded. SipManager stores its
 * server list and its sip.* settings here, and ApiRequestParams reads "community_id" from this
 * file.
 */
package com.obvato.idealhome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**   
 * 描述: SharedPreferenes操作工具类
 */
public class PrefsUtils {
	/**
	 * Every method in this class reads and writes this one file.
	 */
	public static final String PREFS_NAME = "efun_data";
	public static final String KEY_LOGIN_ID = "LOGIN_ID";
	public static final String KEY_PASSWORD = "PASSWORD";
	public static final String KEY_DEVICE_ID = "DEVICE_ID";
	
	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	public PrefsUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void putValue(Context ctx, String key, Object value) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Values of any other type are stored as their toString text; a null value matches no
		// branch and throws NullPointerException at value.toString().
		if (value instanceof String) editor.putString(key, (String)value);
		else if (value instanceof Integer) editor.putInt(key, (Integer)value);
		else if (value instanceof Boolean) editor.putBoolean(key, (Boolean)value);
		else if (value instanceof Float) editor.putFloat(key, (Float)value);
		else if (value instanceof Long) editor.putLong(key, (Long)value);
		else editor.putString(key, value.toString());

		// Saves through EditorApplier, so the caller gets no success flag, unlike the typed
		// setters below.
		EditorApplier.apply(editor);
	}

	public static Object getValue(Context ctx, String key, Object defaultValue) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The type of the default picks the getter; a null default, or one of another type,
		// returns null without reading. If the stored type differs, SharedPreferences throws
		// ClassCastException.
		if (defaultValue instanceof String)
			return preferences.getString(key, (String)defaultValue);
		else if (defaultValue instanceof Integer)
			return preferences.getInt(key, (Integer)defaultValue);
		else if (defaultValue instanceof Boolean)
			return preferences.getBoolean(key, (Boolean)defaultValue);
		else if (defaultValue instanceof Float)
			return preferences.getFloat(key, (Float)defaultValue);
		else if (defaultValue instanceof Long)
			return preferences.getLong(key, (Long)defaultValue);
		else
			return null;
	}

	public static void remove(Context ctx, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove(key);
		EditorApplier.apply(editor);
	}
	
	public static void clear(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.clear();
		EditorApplier.apply(editor);
	}
	
	public static boolean contains(Context ctx, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.contains(key);
	}

	public static Map<String, ?> getAll(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getAll();
	}
	
	public static boolean putString(Context ctx, String key, String value) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public static String getString(Context ctx, String key) {
		// A missing key and a stored empty string both return "".
		return getString(ctx, key, "");
	}
	
	public static String getString(Context ctx, String key, String defValue) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, defValue);
	}
	
	public static boolean putInt(Context ctx, String key, int value) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static int getInt(Context ctx, String key) {
		// -1 is returned for a missing key, which looks the same as a stored -1; getLong and
		// getFloat below use -1 the same way.
		return getInt(ctx, key, -1);
	}
	
	public static int getInt(Context ctx, String key, int defValue) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(key, defValue);
	}

	public static boolean putLong(Context ctx, String key, long value) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static long getLong(Context ctx, String key) {
		return getLong(ctx, key, -1L);
	}
	
	public static long getLong(Context ctx, String key, long defValue) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getLong(key, defValue);
	}

	public static boolean putFloat(Context ctx, String key, float value) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public static float getFloat(Context ctx, String key) {
		return getFloat(ctx, key, -1.0F);
	}
	
	public static float getFloat(Context ctx, String key, float defValue) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getFloat(key, defValue);
	}

	public static boolean putBoolean(Context ctx, String key, boolean value) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public static boolean getBoolean(Context ctx, String key) {
		// A missing key reads as false.
		return getBoolean(ctx, key, false);
	}
	
	public static boolean getBoolean(Context ctx, String key, boolean defValue) {
		SharedPreferences preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, defValue);
	}
	

	/**
	 * Inner static class for applying Editor changes to Preferences. Uses
	 * Editor.apply() if available, commit() otherwise.
	 */
	private static class EditorApplier {
		/**
		 * Looked up once, when EditorApplier is first loaded, and reused for every later write.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				// getMethod throws NoSuchMethodException where Editor has no apply method; null is
				// then returned, so every write uses commit.
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
			}
			return null;
		}

		/**
		 * Reflection failures fall through to commit, so the change is still written whichever
		 * path runs.
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					// apply updates memory at once and writes to disk in the background, so no
					// success result is available.
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException ie) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Fall back
			editor.commit();
		}
	}
}
