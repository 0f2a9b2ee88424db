// Stand-in for Tinker's log hook (Tinker is served by no registry): the stand-in's messages go to the
// implementation set with TinkerInstaller.setLogIml.
package com.tencent.tinker.lib.util;

public class TinkerLog {

    public interface TinkerLogImp {
        void i(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);
    }

    private static TinkerLogImp imp;

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    public static void i(String tag, String msg, Object... obj) {
        if (imp != null) {
            imp.i(tag, msg, obj);
        }
    }

    public static void e(String tag, String msg, Object... obj) {
        if (imp != null) {
            imp.e(tag, msg, obj);
        }
    }
}
