package com.obvato.analytics;

import android.content.Context;

/**
 * Reads and writes one value in a named preferences file of the SDK. Writes are made one at a time (the SDK's thread
 * and the app's main thread both write), so a commit never waits behind another write of the same file.
 */
final class PreferenceUtil {
    private PreferenceUtil() {
    }

    static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    static synchronized void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    static long getLong(Context context, String file, String key, long defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    static synchronized void putLong(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
