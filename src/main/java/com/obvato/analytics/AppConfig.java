/*
 * Holds process-wide static configuration for the analytics code: constant preference keys,
 * user-agent text and timing values, plus mutable shared state such as the app context,
 * main-thread handler, app id and channel id. The getters and setters for the several app ids and
 * the channel id read and write one preferences file named by PREFS_NAME through PreferenceUtil
 * with appContext, so appContext needs to be assigned before they are called. initConfig derives
 * appId from the given key, keeps a non-blank channel id and then schedules a SetupTask.
 */
package com.obvato.analytics;

import android.content.Context;
import android.os.Handler;

import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.TreeMap;

public class AppConfig {
    static final int SESSION_TIMEOUT = 120000;

    static final int MAX_CACHE_SIZE = 100;
    static final String APP_ID_KEY = "EB_APP_ID";
    static final String CHANNEL_ID_KEY = "EB_CHANNEL_ID";

    static final int VERSION_CODE = 1;
    static final String PLATFORM_PREFIX = "Android+";

    static FileChannel logChannel;
    static final String SDK_VERSION = "+V2.2.33 gp";
    static final String TAG_PREFIX = "EB";
    static final String LOG_TAG = "EBLog";
    static final String PREFS_NAME = "EB_app_pefercen_profile";
    static final String PREF_APP_ID = "EB_appId";
    static final String PREF_ANALYTICS_APP_ID = "EB_analytics_appId";
    static final String PREF_GAME_APP_ID = "EB_game_appId";
    static final String PREF_TRACKING_APP_ID = "EB_tracking_appId";
    static final String PREF_CHANNEL_ID = "EB_channelId";
    static final String PREF_IS_DEVELOPER = "isDeveloper";

    static final String SECRET_TOKEN = "YOUR_SECRET_TOKEN";
    static final String USER_AGENT = "Android+EB+V2.2.33 gp";//User Agent Structure(PlatfromName+SDKLabel+SDKVersion)
    static long lastSendTime;
    /**
     * A raw TreeMap, so its keys are kept in sorted order.
     */
    static final Map settings = new TreeMap();

    static boolean reportUncaught = false;

    public static Context appContext = null;
    static Handler mainHandler = null;
    static long lastTime = 0;
    static boolean initialized = false;
    static boolean sendEnabled = true;
    static boolean logEnabled = true;

    /**
     * An empty value means not yet loaded, which makes getAppIdFromPrefs read it from preferences.
     */
    static String appId = "";
    /**
     * "Default" works as a marker: getChannelId treats it like an empty value and reloads from
     * preferences.
     */
    static String channelId = "Default";
    /**
     * The long literal makes the product a long, 30000.
     */
    static long SEND_INTERVAL = 30 * 1000l;

    /**
     * Scope and Flag are inner classes that only hold int constants; their static final fields are
     * compile-time constants, which inner classes may declare.
     */
    class Scope {
        static final int SCOPE_GLOBAL = 1;
        static final int SCOPE_ACTIVITY = 2;
        static final int SCOPE_SESSION = 3;
        static final int SCOPE_NONE = -1;

        Scope() {

        }
    }

    class Flag {
        static final int MODE_ONLINE = 1;
        static final int MODE_OFFLINE = 2;

        Flag() {

        }
    }

    static class Priority {
        static final int LEVEL_ONE = 1;
        static final int LEVEL_TWO = 2;
        static final int LEVEL_THREE = 3;
        static final int LEVEL_FOUR = 4;
        static final int LEVEL_FIVE = 5;
        static final int LEVEL_SIX = 6;
        static final int LEVEL_SEVEN = 7;

        Priority() {
        }
    }

    public static String getAnalyticsAppId() {
        return PreferenceUtil.getString(appContext, PREFS_NAME, PREF_ANALYTICS_APP_ID, null);
    }

    /**
     * Reads preferences only while appId is empty and a context is given, then caches the result;
     * otherwise it returns the current field, which can be null after initConfig.
     */
    static String getAppIdFromPrefs(Context context) {
        if (AppUtils.isEmpty(appId) && context != null) {
            appId = PreferenceUtil.getString(context, PREFS_NAME, PREF_APP_ID, "");
        }
        return appId;
    }

    public static void setChannelId(String channelId) {
        PreferenceUtil.putString(appContext, PREFS_NAME, PREF_CHANNEL_ID, channelId);
    }

    /**
     * mainHandler is created only when appContext is already set; otherwise it keeps its previous
     * value, null at start.
     */
    static void initConfig(String appKey, String channelId) {
        if (appContext != null) {
            mainHandler = new Handler(appContext.getMainLooper());
        }

        // a key of the form "prefix-id" keeps only the part after the first '-'
        if (appKey != null && !appKey.trim().isEmpty() && appKey.contains("-")) {
            String appId = null;
            try {
                // "abc-123" gives "123", and "abc-123-x" also gives "123"; for "abc-", split drops
                // the trailing empty string, so index 1 throws, the error is swallowed and appId
                // becomes null.
                appId = appKey.split("-")[1];
            } catch (Throwable ignored) {
            }
            AppConfig.appId = appId;
        } else {
            AppConfig.appId = appKey;
        }

        // A null or blank channel id leaves the current value, which starts as "Default".
        if (channelId != null && !channelId.trim().isEmpty()) {
            AppConfig.channelId = channelId;
        }
        // Queued only after appId and channelId have been assigned.
        AppUtils.execute(new SetupTask());
    }

    /**
     * Stored as 1 or 0; a failed write is swallowed and leaves the earlier value.
     */
    static void setDeveloperMode(boolean isDeveloper) {
        try {
            PreferenceUtil.putLong(appContext, PREFS_NAME, PREF_IS_DEVELOPER, (isDeveloper ? 1L : 0L));
        } catch (Throwable ignored) {
        }
    }

    public static String getGameAppId() {
        return PreferenceUtil.getString(appContext, PREFS_NAME, PREF_GAME_APP_ID, null);
    }

    /**
     * If nothing is stored, "" is cached, so later calls query preferences again.
     */
    public static String getChannelId(Context context) {
        if (AppUtils.isEmpty(channelId) || channelId.equals("Default")) {
            channelId = PreferenceUtil.getString(context, PREFS_NAME, PREF_CHANNEL_ID, "");
        }
        return channelId;
    }

    public static void setAnalyticsAppId(String analyticsAppId) {
        PreferenceUtil.putString(appContext, PREFS_NAME, PREF_ANALYTICS_APP_ID, analyticsAppId);
    }

    public static String getTrackingAppId() {
        return PreferenceUtil.getString(appContext, PREFS_NAME, PREF_TRACKING_APP_ID, null);
    }

    public static void setGameAppId(String gameAppId) {
        PreferenceUtil.putString(appContext, PREFS_NAME, PREF_GAME_APP_ID, gameAppId);
    }

    public static String getSavedChannelId() {
        return PreferenceUtil.getString(appContext, PREFS_NAME, PREF_CHANNEL_ID, null);
    }

    public static void setTrackingAppId(String trackingAppId) {
        PreferenceUtil.putString(appContext, PREFS_NAME, PREF_TRACKING_APP_ID, trackingAppId);
    }

    /**
     * Any nonzero stored value counts as true; any exception yields false.
     */
    static boolean isDeveloper() {
        try {
            return PreferenceUtil.getLong(appContext, PREFS_NAME, PREF_IS_DEVELOPER, 0L) != 0L;
        } catch (Throwable e) {
        }
        return false;
    }
}
