package com.obvato.idealhome.utils;

/**
 * 请求结束后按 tag（请求地址）取消仍未完成的调用
 */
public class RequestUtils {

    public static void cancel(Object tag) {
        HttpUtils.client.cancel(String.valueOf(tag));
    }

    public static void afterRequest(Object tag) {
        cancel(tag);
    }

    public static void cancelRequest(Object tag) {
        cancel(tag);
    }

    public static void close(Object tag) {
        cancel(tag);
    }

    public static void finish(Object tag) {
        cancel(tag);
    }

    public static void finishRequest(Object tag) {
        cancel(tag);
    }

    public static void log(Object tag) {
        cancel(tag);
    }

    public static void logRequest(Object tag) {
        cancel(tag);
    }

    public static void logUrl(Object tag) {
        cancel(tag);
    }

    public static void onRequestDone(Object tag) {
        cancel(tag);
    }

    public static void onRequestFinished(Object tag) {
        cancel(tag);
    }

    public static void record(Object tag) {
        cancel(tag);
    }

    public static void recordRequest(Object tag) {
        cancel(tag);
    }

    public static void release(Object tag) {
        cancel(tag);
    }

    public static void trace(Object tag) {
        cancel(tag);
    }
}
