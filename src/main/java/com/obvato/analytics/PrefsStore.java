/*
 * Reads and writes SDK state in SharedPreferences through PreferenceUtil, split between two files.
 * The long-lived one holds the AES key, session key, start and init times, the quitting flag and
 * the profile flag. The short-lived one holds activity start, last activity and end time. The
 * location flag goes straight to a third file named by CHANNEL_ID_PREF. Nearly every accessor
 * checks AppConfig.appContext first, returning a default (null, "", 0L, "-1" or false) or skipping
 * the write when it is null.
 */
package com.obvato.analytics;

import android.content.Context;

@SuppressWarnings({"SameParameterValue", "ConstantConditions", "ResultOfMethodCallIgnored", "JavaDoc", "BooleanMethodIsAlwaysInverted"})
class PrefsStore{

    // Key names stored under LONG_TIME_PREF or SHORT_TIME_PREF; renaming a key makes values
    // already saved under the old name unreadable.
    static final String PROFILE_KEY = "EBpref.profile.key";
    static final String SESSION_KEY = "EBpref.session.key";
    static final String LAST_ACTIVITY_KEY = "EBpref.lastactivity.key";
    static final String START_KEY = "EBpref.start.key";
    static final String INIT_KEY = "EBpref.init.key";
    static final String ACTSTART_KEY = "EBpref.actstart.key";
    static final String END_KEY = "EBpref.end.key";
    static final String IP_KEY = "EBpref.ip";


    // File names passed to PreferenceUtil or getSharedPreferences, plus two key names stored in
    // the LONG_TIME_PREF file.
    static final String CHANNEL_ID_PREF = "EB_CHANNEL_ID";
    static final String LONG_TIME_PREF = "EBpref_longtime";
    static final String SHORT_TIME_PREF = "EBpref_shorttime";
    static final String AES_KEY_PREF = "EBaes_key";
    static final String QUITING_KEY = "EBisAppQuiting";

    static final String LAST_SDK_CHECK_KEY = "EBpref.last.sdk.check";


 // Returns -1 when the version can't be read. AppPackageInfo already maps failures to -1, so this
 // catch is a second guard.
 static int getStoredVersionCode() {
        int code = -1;
        try {
            code = AppPackageInfo.getInstance().getVersionCode(AppConfig.appContext);
        } catch ( Throwable exception) {
        }
        return code;
    }

    static String getStoredVersionName() {
        String name = "unknown";
        try {
            name = AppPackageInfo.getInstance().getVersionName(AppConfig.appContext);
        } catch ( Throwable t) {
        }
        return name;
    }

    // The Base64 AES key that AesCipher saves. It is null until the first derivation, or when no
    // context is set.
    static String getAesKey() {
        return AppConfig.appContext != null ? PreferenceUtil.getString(AppConfig.appContext, LONG_TIME_PREF, AES_KEY_PREF, null) : null;
    }



    static void saveStartTime(long time) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putLong(AppConfig.appContext, LONG_TIME_PREF, START_KEY, time);
        }
    }


    static void saveAesKey(String key) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putString(AppConfig.appContext, LONG_TIME_PREF, AES_KEY_PREF, key);
        }
    }

    // Stored as a long: 1L for true and 0L for false.
    static void saveProfileFlag(boolean flag) {
        PreferenceUtil.putLong(AppConfig.appContext, LONG_TIME_PREF, PROFILE_KEY, flag ? 1L : 0L);
    }

    static String getSessionKey() {
        return AppConfig.appContext != null ? PreferenceUtil.getString(AppConfig.appContext, LONG_TIME_PREF, SESSION_KEY, null) : null;
    }

    static void saveInitTime(long time) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putLong(AppConfig.appContext, LONG_TIME_PREF, INIT_KEY, time);
        }
    }

    static void saveSessionKey(String key) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putString(AppConfig.appContext, LONG_TIME_PREF, SESSION_KEY, key);
        }
    }

    // location called flag
    static void markLocationCalled() {
        // commit writes synchronously. The flag lives in the CHANNEL_ID_PREF file rather than the
        // time-scoped ones, and isLocationCalled must read from that same file.
        if (AppConfig.appContext != null) {
            AppConfig.appContext.getSharedPreferences(CHANNEL_ID_PREF, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("location_called", true)
                    .commit();
        }
    }


    static void saveActStartTime(long time) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putLong(AppConfig.appContext, SHORT_TIME_PREF, ACTSTART_KEY, time);
        }
    }

    static void saveLastActivity(String name) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putString(AppConfig.appContext, SHORT_TIME_PREF, LAST_ACTIVITY_KEY, name);
        }
    }

    static void saveEndTime(long time) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putLong(AppConfig.appContext, SHORT_TIME_PREF, END_KEY, time);
        }
    }

    static void saveQuitingFlag(String value) {
        if (AppConfig.appContext != null) {
            PreferenceUtil.putString(AppConfig.appContext, LONG_TIME_PREF, QUITING_KEY, value);
        }
    }



    static boolean isLocationCalled() {
        return AppConfig.appContext != null ? AppConfig.appContext.getSharedPreferences(CHANNEL_ID_PREF, Context.MODE_PRIVATE).getBoolean("location_called", false) : false;
    }

    // Returns an empty string, not null, when there is no context or nothing is stored.
    static String getLastActivity() {
        return AppConfig.appContext == null ? "" : PreferenceUtil.getString(AppConfig.appContext, SHORT_TIME_PREF, LAST_ACTIVITY_KEY, "");
    }


    static long getStartTime() {
        return AppConfig.appContext != null ? PreferenceUtil.getLong(AppConfig.appContext, LONG_TIME_PREF, START_KEY, 0L) : 0L;
    }

    static long getInitTime() {
        return AppConfig.appContext != null ? PreferenceUtil.getLong(AppConfig.appContext, LONG_TIME_PREF, INIT_KEY, 0L) : 0L;
    }

    static long getEndTime() {
        return AppConfig.appContext != null ? PreferenceUtil.getLong(AppConfig.appContext, SHORT_TIME_PREF, END_KEY, 0L) : 0L;
    }


    // The default "-1" covers both a missing context and a missing saved value, so callers can't
    // tell the two apart.
    static String getQuitingFlag() {
        return AppConfig.appContext == null ? "-1" : PreferenceUtil.getString(AppConfig.appContext, LONG_TIME_PREF, QUITING_KEY, "-1");
    }

}
