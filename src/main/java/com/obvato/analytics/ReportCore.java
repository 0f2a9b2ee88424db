package com.obvato.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The SDK's core behind ReportAgent and Analytics: starts the SDK and turns events, page views,
 * sessions and errors into Records that EventHandler hands to the EventWriter.
 */
final class ReportCore {
    /**
     * True while a batch is out to the collector (sent or waiting for a retry).
     */
    static volatile boolean sending = false;
    static final Handler handler = new EventHandler(SdkCore.workThread.getLooper());
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private ReportCore() {
    }

    static void initWithKeys(Context context, String appKey, String channelId) {
        AppConfig.appContext = context.getApplicationContext();
        AppConfig.initConfig(appKey, channelId);
    }

    static void initActivity(Activity activity, String appKey, String channelId) {
        ReportAgent.getInstance().initWithKeys(activity, appKey, channelId);
        trackActivityStart(activity);
    }

    static void setAppKey(Context context, String appKey) {
        initWithKeys(context, appKey, null);
    }

    static String getAppId(Context context) {
        return AppConfig.getAppIdFromPrefs(context);
    }

    static void setCustomTag(Context context, String tag) {
        AppConfig.settings.put("tag", tag);
    }

    static void reportEvent(Context context, String eventId, String label, Map map) {
        record("event", eventId, label, map);
    }

    static void reportError(Context context, Throwable throwable) {
        Map<String, String> map = new HashMap<>();
        map.put("stack", Log.getStackTraceString(throwable));
        record("error", throwable.getClass().getName(), throwable.getMessage(), map);
    }

    static void trackActivityStart(Activity activity) {
        pageStart(activity.getClass().getName());
    }

    static void trackActivityPause(Activity activity) {
        pageEnd(activity.getClass().getName());
    }

    static synchronized void pageStart(String page) {
        Session.start();
        pageStarts.put(page, System.currentTimeMillis());
    }

    /**
     * Records the page view with its duration; a page that was not started records nothing.
     */
    static synchronized void pageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start == null) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Long> map = new HashMap<>();
        map.put("duration", now - start);
        record("page", page, null, map);
        PrefsStore.saveEndTime(now);
    }

    /**
     * Hands a record to the writer (nothing while Analytics.enabled is false); once
     * AppConfig.SEND_INTERVAL has passed since the last send, the stored records are flushed.
     */
    static void record(String type, String name, String label, Map map) {
        if (!Analytics.enabled) {
            return;
        }
        handler.obtainMessage(102, new Record(type, name, label, map)).sendToTarget();
        if (System.currentTimeMillis() - AppConfig.lastSendTime >= AppConfig.SEND_INTERVAL) {
            EventFlusher.flush();
        }
    }

    /**
     * One recorded event, page view, session start or error.
     */
    static final class Record {
        final String type;
        final String name;
        final String label;
        final JSONObject values;
        final String session = PrefsStore.getSessionKey();
        final long time = System.currentTimeMillis();

        Record(String type, String name, String label, Map map) {
            this.type = type;
            this.name = name;
            this.label = label;
            this.values = map == null ? null : new JSONObject(map);
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("type", type).put("name", name).put("label", label)
                    .put("values", values).put("session", session).put("time", time);
        }
    }

    /**
     * Numbered locks; 1 guards the EventWriter's store.
     */
    static final class Guards extends ReentrantLock {
        private static final Map<Integer, Guards> all = new HashMap<>();

        static synchronized Guards get(int id) {
            Guards guard = all.get(id);
            if (guard == null) {
                guard = new Guards();
                all.put(id, guard);
            }
            return guard;
        }

        void enter() {
            lock();
        }

        void exit() {
            unlock();
        }
    }
}
