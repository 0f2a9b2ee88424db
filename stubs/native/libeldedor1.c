/*
 * Stand-in for the tone key sound library "eldedor1" (com.android.audiotransceive.jni.MyJNI). It
 * answers as the library does when its decoder is not there: every call returns the error code -1.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_android_audiotransceive_jni_MyJNI_SetParam(JNIEnv *env, jobject self, jint a,
        jint b, jint c, jint d, jint e, jint f) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_android_audiotransceive_jni_MyJNI_fft(JNIEnv *env, jobject self, jshortArray dat,
        jlongArray dat2) {
    return -1;
}
