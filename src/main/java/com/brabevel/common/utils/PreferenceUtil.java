/*
 * Reads and writes key-value settings through SharedPreferences. Most methods use one file named
 * PREF_NAME; the index page and refresh time methods use separate files named by KEY_INDEX_PAGE
 * and KEY_FRESH_TIME. Every writer applies its change with commit, which blocks until the write
 * finishes. Readers return a supplied default, null, or a fixed text when a key is absent.
 */
package com.brabevel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static final String PREF_NAME = "com.brabevel.hospital";
    public static final String KEY_USER_INFO = "USER_INFO";
    public static final String KEY_RESERVE_ENTER_TYPE = "RESERVE_ENTER_TYPE";
    public static final String KEY_INDEX_PAGE = "INDEX_PAGE";
    public static final String KEY_DATA_MD5_CODE = "DATA_MD5_CODE";
    public static final String KEY_MESSAGE_BOX_LAST_TIME = "message_box_last_time";
    public static String messageListLastTime = "message_list_last_time";
    public static final String KEY_FRESH_TIME = "FRESH_TIME";

    // 按值的类型写入对应的偏好项
    public static void putValue(Context context, String key, Object o) {
        // The branch is picked by the value's runtime simple class name, so only String, Integer,
        // Boolean, Float and Long are stored. Any other type, such as Double, falls through and
        // commit writes nothing new. A null value throws NullPointerException here.
        String type = o.getClass().getSimpleName();
        SharedPreferences sp = null;
        if (context != null) {
            sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) o);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) o);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) o);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) o);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) o);
        }
        editor.commit();
    }

    // 按默认值的类型读取对应的偏好项
    public static Object getValue(Context context, String key, Object o) {
        // The default's runtime type selects the getter, so the key must have been written with
        // the same type or SharedPreferences throws ClassCastException. An unsupported default
        // type returns null. For example, getValue(ctx, KEY_USER_INFO, "") returns the stored
        // string, or "" when the key is missing.
        String type = o.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) o);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) o);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) o);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) o);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) o);
        }
        return null;
    }

    /**
     * An absent key gives null; reads the same PREF_NAME file that putValue and getValue use.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        return sp.getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        return sp.getInt(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        return sp.getBoolean(key, def);
    }

    /**
     * Same write as putString, except that a null context is ignored.
     */
    public static void putStringChecked(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    PREF_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Returns the same value as getString.
     */
    public static String getStringValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        return sp.getString(key, null);
    }

    /**
     * Reads the file named KEY_INDEX_PAGE, so keys written with putString are not visible here.
     */
    public static String getIndexPageString(Context context, String pagekey) {
        SharedPreferences sp = context.getSharedPreferences(KEY_INDEX_PAGE,
                Context.MODE_APPEND);
        return sp.getString(pagekey, null);
    }

    public static void putIndexPageString(Context context, String pageKey, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(KEY_INDEX_PAGE,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(pageKey, value);
            editor.commit();
        }
    }

    /**
     * key names a preference file, not an entry: every entry in that file is removed, e.g.
     * clearPreferences(ctx, KEY_FRESH_TIME) erases all refresh times.
     */
    public static void clearPreferences(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key,
                Context.MODE_APPEND);
        sharedPreferences.edit().clear().commit();
    }

    public static void putFreshTime(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(KEY_FRESH_TIME,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * A null context gives an empty string, while a missing key gives the fixed text "第一次刷新", so
     * callers can tell the two cases apart.
     */
    public static String getFreshTime(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(KEY_FRESH_TIME,
                Context.MODE_APPEND);
        return sp.getString(key, "第一次刷新");
    }

}
