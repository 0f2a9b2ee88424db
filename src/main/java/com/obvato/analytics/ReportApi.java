package com.obvato.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * What ReportAgent offers to the host app.
 */
interface ReportApi {
    void trackActivityStart(Activity activity);

    void initActivity(Activity activity, String appSecret, String appLabel);

    void initContext(Context context);

    void setAppKey(Context context, String appKey);

    void initWithKeys(Context context, String appKey, String channelId);

    void reportEvent(Context context, String eventId, String label, Map map);

    void reportError(Context context, Throwable throwable);

    void setReportUncaughtExceptions(boolean enabled);

    String getAppId(Context context);

    void trackActivityPause(Activity activity);

    void setCustomTag(Context context, String tag);
}
