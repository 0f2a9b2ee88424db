/*
 * Service that starts the talk stack and opens the call screen. onCreate sets up logging and
 * AppContextHelper, starts InitThread and sets the Wi-Fi sleep policy to never; on API 21+ it also
 * calls prepareForeground. InitThread unpacks the keeplive binary when it is missing, initialises
 * talk, events and config, then sends a keeplive request carrying the user serial.
 * startTalkActivity sets talk.mStatus from talk_mode and launches TalkActivity only while
 * TalkActivity.pendingIntent is null, a guard that closeTalk clears.
 */
package com.ixdavo.smarthome.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.provider.Settings;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.TextLogger;
import com.ixdavo.v700.dmsg_event;
import com.ixdavo.v700.dxml;
import com.ixdavo.v700.talk;
import com.ixdavo.v700.utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SmarthomeService extends Service {
    private LocalBinder binder = new LocalBinder();

    /**
     * Lets clients bound in the same process reach the service object directly.
     */
    public class LocalBinder extends Binder {
        public SmarthomeService getService() {
            return SmarthomeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        System.out.println("------> Service onStart ...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Asks the system to recreate the service after it is killed and to redeliver the last
        // intent.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging and context setup run on the main thread before InitThread starts, so they are
        // finished when the thread begins.
        TextLogger.load();
        // init
        AppContextHelper.initAppContextHelper(this);
        utils.setContext(this);
        // init data
        new InitThread().start();
        // settings
        final ContentResolver resolver = getContentResolver();
        // 2 is WIFI_SLEEP_POLICY_NEVER, so the setting is written only when another policy is in
        // place.
        if (2 != Settings.System.getInt(resolver, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT)) {
            Settings.System.putInt(resolver, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
        // foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            prepareForeground();
        }
        // finish
        System.out.println("------> Service onCreate ...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper and exits the talk stack when the service is destroyed.
        AppContextHelper.releaseAppContextHelper();
        talk.exit();
    }

    public void prepareForeground() {
    }

    /**
     * Cancels every notification this app has shown.
     */
    public void cancelNotifications() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public void handleEvent(String handle) {
    }

    public void startTalkActivity() {
        if (TalkActivity.pendingIntent == null) {
            // Mode 0 sets ringing and every other mode sets ringback; TalkActivity plays a tone
            // for both.
            if (talk.talk_mode == 0) {
                talk.mStatus = talk.sRinging;
            } else if (talk.talk_mode == 1) {
                talk.mStatus = talk.sRingback;
            } else {
                talk.mStatus = talk.sRingback;
            }
            Intent intent = new Intent(this, TalkActivity.class);
            // Needed to start an activity from a service rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            TalkActivity.pendingIntent = intent;
        }
    }

    private class InitThread extends Thread {
        @Override
        public void run() {
            super.run();
            String ixdavo_path = getFilesDir().getPath();
            String fname = "keeplive";
            File keeplive = new File(ixdavo_path + "/" + fname);
            // The binary is unpacked and made executable only when it is absent from the files
            // directory, such as on first run.
            if (keeplive.exists() == false) {
                utils.unpackSingleFile("bin", fname, ixdavo_path);
                utils.chmod775(fname);
            }

            // talk
            talk.queryResult = new talk.QueryResult();
            talk.init();
            // event
            dmsg_event.init(SmarthomeService.this);
            dmsg_event.setup_event();
            // config
            talk.setConfig(SmarthomeService.this);
            // talk request
            if (true) {
                dxml param = new dxml();

                // myUserHandle exists from API 17, so older systems send the request without
                // /params/sn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    param.setText("/params/sn", getUserSerial());
                }

                System.err.println(param.toString());
                talk.request("/talk/app/keeplive", param.toString());
            }
        }

        /**
         * Calls Process.myUserHandle() and UserManager.getSerialNumberForUser() by reflection.
         * Returns null when the user service is missing or one of the caught reflection errors
         * occurs.
         */
        private String getUserSerial() {
            String id = null;
            Object userManager = getSystemService(Context.USER_SERVICE);
            if (userManager == null) return id;

            try {
                // myUserHandle 获取用户
                Method myUserHandleMethod = Process.class.getMethod("myUserHandle", (Class<?>[]) null);
                // The receiver argument is ignored because myUserHandle is static.
                Object myUserHandle = myUserHandleMethod.invoke(Process.class, (Object[]) null);
                // getSerialNumberForUser 获取序列号
                Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
                long serialNumber = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
                id = String.valueOf(serialNumber);
            } catch (NoSuchMethodException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            return id;
        }
    }
}
