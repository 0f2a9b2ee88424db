// Stand-in for the Baidu map SDK's SDKInitializer (Baidu's SDKs are served by no registry): nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
