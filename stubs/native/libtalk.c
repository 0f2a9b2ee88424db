/*
 * Stand-in for the v700 intercom's native library "talk" (com.ixdavo.v700.talk). It answers as
 * the library does when no intercom device or SIP link is there: init fails, requests get no
 * reply, no call audio comes in or goes out, and it never calls back into Java.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_ixdavo_v700_talk_init(JNIEnv *env, jclass cls) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_ixdavo_v700_talk_exit(JNIEnv *env, jclass cls) {
}

JNIEXPORT jstring JNICALL Java_com_ixdavo_v700_talk_to(JNIEnv *env, jclass cls, jbyteArray path, jbyteArray data) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_ixdavo_v700_talk_arx(JNIEnv *env, jclass cls, jshortArray pcm, jint count) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixdavo_v700_talk_atx(JNIEnv *env, jclass cls, jshortArray pcm, jint count) {
    return -1;
}
