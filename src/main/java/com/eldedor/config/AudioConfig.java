package com.eldedor.config;

/**
 * Sound settings handed to the native side with every jni.MyJNI.applyParams.
 */
public final class AudioConfig {
    public static int musicVolume = 100;
}
