package com.obvato.analytics;

/**
 * Saves what the SDK was started with: the app id (an empty one keeps the saved id), a given
 * channel, the device id and the start time.
 */
final class SetupTask implements Runnable {
    @Override
    public void run() {
        if (!AppUtils.isEmpty(AppConfig.appId)) {
            PreferenceUtil.putString(AppConfig.appContext, AppConfig.PREFS_NAME, AppConfig.PREF_APP_ID, AppConfig.appId);
            AppConfig.setAnalyticsAppId(AppConfig.appId);
        }
        if (!"Default".equals(AppConfig.channelId)) {
            AppConfig.setChannelId(AppConfig.channelId);
        }
        DeviceInfo.getDeviceId(AppConfig.appContext);
        PrefsStore.saveInitTime(System.currentTimeMillis());
    }
}
