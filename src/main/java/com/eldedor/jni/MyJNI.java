/*
 * Loads the native myjni library when the class is first initialised and exposes the native
 * SetParam and fft calls. applyParams passes AudioConfig.musicVolume as SetParam's sixth argument.
 */
package com.eldedor.jni;

import com.eldedor.config.AudioConfig;

public class MyJNI {

    static {
        System.loadLibrary("myjni");
    }

    public native int SetParam(int speed, int lfe, int vol, int fade, int balance, int musicVolume);
    public final int applyParams(int speed, int lfe, int vol, int fade, int balance) {
        return SetParam(speed, lfe, vol, fade, balance, AudioConfig.musicVolume);
    }

    public native int fft(short[] wave, long[] rvalue);
}
