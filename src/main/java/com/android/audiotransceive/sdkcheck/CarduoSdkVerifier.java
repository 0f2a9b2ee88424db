package com.android.audiotransceive.sdkcheck;

import android.content.Context;

/**
 * SdkVerifier under the name the key v2 door tab calls it by; isSdkUsable is its isSdkUsable2.
 */
public class CarduoSdkVerifier extends SdkVerifier {
    public static boolean isSdkUsable(Context context) {
        return isSdkUsable2(context);
    }
}
