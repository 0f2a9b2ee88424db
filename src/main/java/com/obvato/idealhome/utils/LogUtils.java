package com.obvato.idealhome.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
