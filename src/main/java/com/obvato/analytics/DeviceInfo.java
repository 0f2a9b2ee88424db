package com.obvato.analytics;

import android.content.Context;

import java.util.UUID;

/**
 * The device id: made once and kept in the SDK's preferences file.
 */
final class DeviceInfo {
    private static final String PREF_DEVICE_ID = "EB_deviceId";

    private DeviceInfo() {
    }

    static synchronized String getDeviceId(Context context) {
        String id = PreferenceUtil.getString(context, AppConfig.PREFS_NAME, PREF_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceUtil.putString(context, AppConfig.PREFS_NAME, PREF_DEVICE_ID, id);
        }
        return id;
    }
}
