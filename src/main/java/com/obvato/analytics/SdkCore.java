/*
 * Static entry point that records an app id and channel, then starts Analytics with the id and
 * saved channel it gets from AppConfig. The start is skipped when that id is empty, and any error
 * is swallowed. A background HandlerThread is started when the class loads. Device id and token
 * lookups are delegated to DeviceInfo and AppConfig.
 */
package com.obvato.analytics;

import android.content.Context;
import android.os.HandlerThread;

@SuppressWarnings("ConstantConditions")
public class SdkCore {

    public static String appId = null;

    public final static String APP_TYPE = "app";

    public static String channel = null;

    public SdkCore() {
    }

    public static Context context;

    /**
     * Started in the static initializer, so the thread runs as soon as SdkCore is first used.
     */
    static HandlerThread workThread = new HandlerThread("TalkingDataMain");

    static {
        workThread.start();
    }

    public static void startSdk(Context context) {
        try {
            String appId = AppConfig.getAnalyticsAppId();
            if (!AppUtils.isEmpty(appId)) {
                String channelId = AppConfig.getSavedChannelId();
                Analytics.start(context,appId,channelId);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Stores appId before starting. startSdk reads its id from AppConfig.getAnalyticsAppId, so
     * whether the stored value is used depends on that method.
     */
    public static void setAppId(Context context, String appId) {
        SdkCore.appId = appId;
        startSdk(context);
    }

    /**
     * The channel is stored first; setAppId then stores the id and triggers the start.
     */
    public static void initWithChannel(Context context, String appId, String channel) {
        SdkCore.channel = channel;
        setAppId(context, appId);
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getToken(Context context) {
        return AppConfig.getChannelId(context);
    }
}
