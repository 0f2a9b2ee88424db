package com.obvato.idealhome.tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker日志实现：写入 Logcat
 */
public class TinkerLogger implements TinkerLog.TinkerLogImp {

    @Override
    public void i(String tag, String msg, Object... obj) {
        Log.i(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        Log.e(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
    }
}
