package com.obvato.analytics;

import android.os.Build;
import android.os.Handler;

/**
 * Small helpers of the SDK: its tasks run one after another on SdkCore's work thread.
 */
final class AppUtils {
    /**
     * Whether the SDK may ask the platform about location permission.
     */
    static boolean supported = true;

    private AppUtils() {
    }

    static void execute(Runnable task) {
        new Handler(SdkCore.workThread.getLooper()).post(task);
    }

    static boolean isApiAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
