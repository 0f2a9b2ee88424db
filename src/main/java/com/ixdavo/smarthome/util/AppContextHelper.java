/*
 * Keeps process-wide static state for the app: the running service reference, connection flags for
 * the indoor unit and for SIP, and flags for calls and alarms. The service is registered once
 * through initAppContextHelper and cleared by releaseAppContextHelper. The showTalk and message
 * methods forward to the service only while it is set.
 */
package com.ixdavo.smarthome.util;

import android.annotation.SuppressLint;
import android.app.Application;

import com.ixdavo.smarthome.service.SmarthomeService;

import java.util.logging.Logger;

public class AppContextHelper extends Application {
	private static boolean isInited = false;
	public static SmarthomeService mService = null;
	private static boolean isConnectedIndoor = false;
	private static boolean isConnectedSip = false;
	
	public static boolean isVideoCalling = false;
	public static boolean isAlarming = false;
	
	private static Logger log;
	static {
		log = Logger.getLogger("AppContext");
	}
	
	@SuppressLint("UseSparseArrays")
	public static void initAppContextHelper(SmarthomeService s) {
		// Only the first call after startup or after a release stores the service; later calls are
		// ignored until releaseAppContextHelper resets the flag.
		if (!isInited) {
			mService = s;
			isInited = true;
			log.info("------> Init App Context Helper ...");
		}
	}

	public static void releaseAppContextHelper() {
		if (mService != null) {
			mService = null;
		}
		// Resetting the flag lets the next initAppContextHelper call register a new service.
		isInited = false;
		log.info("------> Release App Context Helper ...");
	}
	
	public static boolean isSynchronizedWithIndoor() {
		return isConnectedIndoor;
	}
	
	public static boolean isSipConnection() {
		return isConnectedSip;
	}
	
	public static void setConnectionState(boolean isConnected) {
		isConnectedIndoor = isConnected;
	}
	
	public static void setSipState(boolean isConnected) {
		isConnectedSip = isConnected;
	}
	
	public static void showTalk() {
		// Does nothing when no service is registered, and startMessageNotification follows the
		// same rule.
		if (mService != null) {
			mService.startTalkActivity();
		}
	}
	
	public static void startMessageNotification(String msg) {
		if (mService != null) {
			mService.handleEvent(msg);
		}
	}
	
	public static boolean isServiceStarted() {
		return mService == null ? false : true;
	}
	
}
