/*
 * Stand-in for the door key v2 sound library "myjni" (com.eldedor.jni.MyJNI). It answers as the
 * library does when its decoder is not there: every call returns the error code -1.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_eldedor_jni_MyJNI_SetParam(JNIEnv *env, jobject self, jint speed, jint lfe,
        jint vol, jint fade, jint balance, jint musicVolume) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_eldedor_jni_MyJNI_fft(JNIEnv *env, jobject self, jshortArray wave, jlongArray rvalue) {
    return -1;
}
