package com.obvato.idealhome.utils;

import android.content.Context;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * 同步 POST 请求（在后台线程调用），返回响应原文
 */
public class HttpUtils2 {

    public static String post(Context context, String url, Map<String, ?> params) throws IOException {
        Response response = HttpUtils.client.newCall(HttpUtils.buildRequest(url, params)).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code());
        }
        return response.body().string();
    }

    public static String request(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }

    public static String executeRequest(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }

    public static String postForString(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }

    public static String postRequest(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }

    public static String postSync(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }

    public static String requestSync(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }

    public static String sendRequest(Context context, String url, Map<String, ?> params) throws IOException {
        return post(context, url, params);
    }
}
