/*
 * A public facade implementing ReportApi. Each method forwards to static ReportCore calls, or to
 * AppConfig for the uncaught-exception flag, inside a try/catch that prints and swallows any
 * Throwable, so callers never receive an exception. initContext delegates to initWithKeys with a
 * null key and channel. initWithKeys initializes ReportCore, starts the Session, then queues a
 * FlushTask bound to this agent.
 */
package com.obvato.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class ReportAgent implements ReportApi {
    private static volatile ReportAgent instance = null;

    /**
     * Each construction replaces the shared instance, so getInstance returns the most recently
     * constructed agent.
     */
    public ReportAgent() {
        instance = this;
    }

    /**
     * A static synchronized method already holds the ReportAgent.class monitor, the same lock the
     * inner block takes; an agent is created only when none exists yet.
     */
    static synchronized ReportAgent getInstance() {
        if (null == instance) {
            synchronized (ReportAgent.class) {
                if (null == instance) {
                    instance = new ReportAgent();
                }
            }
        }
        return instance;
    }

    @Override
    public void trackActivityStart(Activity activity) {
        try {
            ReportCore.trackActivityStart(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initActivity(Activity activity, String appSecret, String appLabel) {
        try {
            ReportCore.initActivity(activity, appSecret, appLabel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initContext(Context context) {
        try {
            initWithKeys(context, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAppKey(Context context, String appKey) {
        try {
            ReportCore.setAppKey(context, appKey);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWithKeys(Context context, String appKey, String channelId) {
        try {
            // If ReportCore throws here, the Session is not started and no flush is queued.
            ReportCore.initWithKeys(context, appKey, channelId);
            Session.start();
            AppUtils.execute(new FlushTask(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportEvent(Context context, String eventId, String label, Map map) {
        try {
            ReportCore.reportEvent(context, eventId, label, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportError(Context context, Throwable throwable) {
        try {
            ReportCore.reportError(context, throwable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReportUncaughtExceptions(boolean enabled) {
        try {
            // The flag is set whether or not logging is on; the message is logged only when
            // Analytics.enabled is true.
            AppConfig.reportUncaught = enabled;
            if (Analytics.enabled) {
                Logger2.logInfo("[PreSettings] setReportUncaughtExceptions: " + enabled);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAppId(Context context) {
        // Stays null when ReportCore throws.
        String appId = null;
        try {
            appId = ReportCore.getAppId(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appId;
    }

    @Override
    public void trackActivityPause(Activity activity) {
        try {
            ReportCore.trackActivityPause(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCustomTag(Context context, String str) {
        try {
            ReportCore.setCustomTag(context, str);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
