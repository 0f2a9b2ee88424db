package com.android.audiotransceive.sdkcheck;

/**
 * SdkVerifier under the name the key v1 door tab calls it by (verify, isSdkUsable2).
 */
public class AudioSdkVerifier extends SdkVerifier {
}
