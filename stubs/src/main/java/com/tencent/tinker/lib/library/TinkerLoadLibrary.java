// Stand-in for Tinker's TinkerLoadLibrary (Tinker is served by no registry): the stand-in applies no patch, so a
// patch never brings native libraries for an ABI; installing them answers false.
package com.tencent.tinker.lib.library;

import android.content.Context;

public class TinkerLoadLibrary {

    public static boolean installNavitveLibraryABI(Context context, String abi) {
        return false;
    }
}
