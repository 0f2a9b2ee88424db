// Stand-in for Tinker's TinkerInstaller (Tinker is served by no registry): sets the log hook, marks Tinker
// installed and takes a patch file, which the stand-in Tinker records without applying it.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

import java.io.File;

public class TinkerInstaller {

    public static Tinker install(ApplicationLike applicationLike) {
        Tinker tinker = Tinker.with(applicationLike.getApplication());
        tinker.install();
        return tinker;
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Tinker.with(context).receivePatch(new File(patchLocation));
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }
}
