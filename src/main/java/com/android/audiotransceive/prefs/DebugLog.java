/*
 * Sends info and debug messages to Android's Log only when DEBUG_ENABLED is true and the message
 * is non-null; as set, both calls do nothing.
 */
package com.android.audiotransceive.prefs;

import android.util.Log;

public class DebugLog {
	// Debug
	private static final boolean DEBUG_ENABLED = false;

	public static void logInfo(String tag, String message) {
		if (DEBUG_ENABLED) {
			if (message != null) {
				Log.i(tag, message);
			}
		}
	}

	public static void logDebug(String tag, String message) {
		if (DEBUG_ENABLED) {
			if (message != null) {
				Log.d(tag, message);
			}
		}
	}
}
