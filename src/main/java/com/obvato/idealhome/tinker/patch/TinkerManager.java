package com.obvato.idealhome.tinker.patch;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Tinker 初始化：保存 ApplicationLike、全局异常处理、补丁开关与安装
 */
public class TinkerManager {

    private static final String TAG = "Tinker.TinkerManager";

    private static ApplicationLike applicationLike;

    private static boolean patchEnabled;

    private static boolean installed;

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static boolean isPatchEnabled() {
        return patchEnabled;
    }

    public static void setPatchEnabled(boolean enabled) {
        patchEnabled = enabled;
    }

    /**
     * 未捕获异常先记入Tinker日志，再交给原来的处理者
     */
    public static void initCrashHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    public static void installWithListeners(ApplicationLike appLike) {
        if (installed) {
            return;
        }
        TinkerInstaller.install(appLike);
        installed = true;
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            TinkerLog.e(TAG, "uncaught exception in %s: %s", thread.getName(), ex);
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }
    }
}
