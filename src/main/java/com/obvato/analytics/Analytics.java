package com.obvato.analytics;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's entry for the app: start it, switch recording on or off, track events and page views.
 */
public final class Analytics {
    /**
     * Lets Logger2 write the SDK's log lines.
     */
    public static boolean debug = false;
    /**
     * While false, nothing is recorded.
     */
    public static boolean enabled = true;

    private Analytics() {
    }

    public static void init(Context context, String appId, String channel) {
        start(context, appId, channel);
    }

    public static void start(Context context, String appId, String channelId) {
        ReportAgent.getInstance().initWithKeys(context, appId, channelId);
    }

    public static void setEnabled(boolean enabled) {
        Analytics.enabled = enabled;
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        ReportAgent.getInstance().reportEvent(context, eventId, label, map);
    }

    public static void logEvent(Context context, String eventId, String label, Map map) {
        onEvent(context, eventId, label, map);
    }

    public static void trackEvent(Context context, String eventId, String label, Map map) {
        onEvent(context, eventId, label, map);
    }

    public static void onPageStart(Context context, String page) {
        ReportCore.pageStart(page);
    }

    public static void onPageEnd(Context context, String page) {
        ReportCore.pageEnd(page);
    }

    public static void trackPageStart(Context context, String page) {
        onPageStart(context, page);
    }

    public static void trackPageEnd(Context context, String page) {
        onPageEnd(context, page);
    }
}
