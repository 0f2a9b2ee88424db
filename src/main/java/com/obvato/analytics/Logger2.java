/*
 * A thin wrapper over android.util.Log with one fixed tag. logInfo, logDebug, logErrorMessage and
 * logError write only while Analytics.debug is true; the varargs methods and logException do
 * nothing.
 */
package com.obvato.analytics;

import android.util.Log;

@SuppressWarnings({"JavaDoc", "SameParameterValue"})
class Logger2 {

    static void logInfo(String message) {
        if (Analytics.debug) {
            Log.i("EBLog", message);
        }
    }

    static void logInfoAll(String... values) {
    }

    static void logDebug(String message) {
        if (Analytics.debug) {
            Log.d("EBLog", message);
        }
    }

    static void logDebugAll(String... values) {
    }

    static void logException(Throwable throwable) {
    }

    static void logErrorMessage(String message) {
        if (Analytics.debug) {
            Log.e("EBLog", message);
        }
    }

    static void logErrorAll(String... values) {
    }

    static void logError(String message, Throwable throwable) {
        if (Analytics.debug) {
            Log.e("EBLog", message, throwable);
        }
    }

}
