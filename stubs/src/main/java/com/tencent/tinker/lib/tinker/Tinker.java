// Stand-in for Tinker's Tinker (Tinker is served by no registry): one instance per application. A received
// patch is only recorded here, never loaded: the app keeps running its base code.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class Tinker {

    private static Tinker sInstance;

    private final Context application;
    private File receivedPatch;

    private Tinker(Context application) {
        this.application = application;
    }

    public static synchronized Tinker with(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.application != application) {
            sInstance = new Tinker(application);
        }
        return sInstance;
    }

    void install() {
        TinkerLog.i("Tinker.Tinker", "installed (stand-in: patches are not loaded)");
    }

    void receivePatch(File patch) {
        receivedPatch = patch;
        TinkerLog.i("Tinker.Tinker", "patch received: %s (stand-in: not applied)", patch);
    }

    public File getReceivedPatch() {
        return receivedPatch;
    }
}
