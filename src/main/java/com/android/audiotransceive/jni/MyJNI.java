/*
 * Wraps a native library, loaded once when the class initialises, whose functions are reached
 * through the two native methods.
 */
package com.android.audiotransceive.jni;

import com.android.audiotransceive.audio.ToneTable;

public class MyJNI {
    static {
        System.loadLibrary("eldedor1");
    }
    public native int fft(short[] dat,long[]dat2);
    public native int SetParam(int a ,int b,int c,int d ,int e,int f);

    public int setParams(int recordmode,int recordgain,int audioSource,int sampleRateInHz,int channel)
    {
       // The sixth argument comes from ToneTable.pauseMs, not from the caller.
       return SetParam( recordmode, recordgain, audioSource, sampleRateInHz, channel,ToneTable.pauseMs);
    }
}
