/*
 * Runs a version check only while the FIRST_ENTER preference is true, and posts an UpgradeEvent on
 * EventBus when the server's version code is higher than the installed one. VersionChecker reports
 * to UpgradeVersionListener, which stores the result in latestVersion and sends message 25 to
 * handler. The handler then compares the codes and clears FIRST_ENTER. Clients that bind get the
 * service object through LocalBinder.
 */
package com.obvato.idealhome.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.obvato.idealhome.bean.VersionUpBean;
import com.obvato.idealhome.core.VersionChecker;
import com.obvato.idealhome.event.UpgradeEvent;
import com.obvato.idealhome.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class UpgradeService extends Service {

    private LocalBinder binder = new LocalBinder();

    private VersionUpBean latestVersion;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Both codes are parsed as integers, for example a server value of "12" against an
                // installed 11 posts the event. FIRST_ENTER is cleared whatever the comparison
                // result.
                case 25:
                    // 发现新的版本信息
                    if(Integer.valueOf(latestVersion.getVersionCode())>
                            Integer.valueOf(getLocalVersionCode())){
                        EventBus.getDefault().post(new UpgradeEvent(latestVersion));
                    }
                    PrefsUtils.putBoolean(getApplicationContext(), "FIRST_ENTER", false);
                    break;
            }
        };
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The check runs only when FIRST_ENTER was stored as true. A missing value reads as false.
        if (PrefsUtils.getBoolean(getApplicationContext(), "FIRST_ENTER", false)) {
            VersionChecker versionChecker = new VersionChecker(getApplicationContext(), new UpgradeVersionListener());
            versionChecker.checkVersion();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    public class LocalBinder extends Binder {
        public UpgradeService getService() {
            return UpgradeService.this;
        }
    }

    /**
     * onUpdateAvailable hands the result to handler, so the comparison runs on the handler's
     * looper. onNoUpdate does nothing, so FIRST_ENTER stays set.
     */
    private class UpgradeVersionListener implements VersionChecker.VersionCheckListener {

        @Override
        public void onUpdateAvailable(VersionUpBean version) {
            latestVersion = version;
            Message msg = Message.obtain();
            msg.what = 25;
            handler.sendMessage(msg);
        }

        @Override
        public void onNoUpdate() {

        }

    }

    /**
     * Returns the installed versionCode as a string, or "" when the package lookup fails.
     */
    private String getLocalVersionCode() {
        // 获取packagemanager的实例
        String verCode = "";
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            verCode = String.valueOf(packInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }
}
