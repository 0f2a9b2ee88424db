package com.obvato.idealhome.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 异步 POST 请求（表单参数，以 url 为 tag），结果在主线程回调
 */
public class HttpUtils {

    static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 回调；T 为 String 时回调原文，否则按 JSON 解析为 T
     */
    public static abstract class HttpCallback<T> {

        public void onError(Request request, Exception e) {
            onFailure(request, e);
        }

        public void onFailure(Request request, Exception e) {
        }

        public void onResponse(T response) {
            onSuccess(response);
        }

        public void onSuccess(T response) {
        }

        @SuppressWarnings("unchecked")
        T parse(String body) {
            Type t = getClass().getGenericSuperclass();
            while (!(t instanceof ParameterizedType)) {
                t = ((Class<?>) t).getGenericSuperclass();
            }
            Type type = ((ParameterizedType) t).getActualTypeArguments()[0];
            return type == String.class ? (T) body : (T) JSON.parseObject(body, type);
        }
    }

    static Request buildRequest(String url, Map<String, ?> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(url).tag(url).post(form.build()).build();
    }

    public static <T> void request(String url, Map<String, ?> params, HttpCallback<T> callback) {
        enqueue(buildRequest(url, params), callback);
    }

    public static <T> void enqueue(final Request request, final HttpCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(callback, failed, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.parse(response.body().string());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, request, e);
                }
            }
        });
    }

    private static void deliverError(final HttpCallback<?> callback, final Request request, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    public static <T> void post(String url, Map<String, ?> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    public static <T> void postAsync(String url, Map<String, ?> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    public static <T> void postRequest(String url, Map<String, ?> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    public static <T> void requestAsync(String url, Map<String, ?> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }

    public static <T> void sendRequest(String url, Map<String, ?> params, HttpCallback<T> callback) {
        request(url, params, callback);
    }
}
