// Stand-in for lzy okhttputils' BaseRequest (no registry serves the library): holds url and params,
// runs the call on okhttp3 and delivers the callback methods on the Android main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
        params.put(OkHttpUtils.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /** Builds the okhttp3 request; the common headers are added by execute. */
    protected abstract Request.Builder generateRequest(AbsCallback<?> callback);

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        Request.Builder builder;
        try {
            builder = generateRequest(callback);
        } catch (Exception e) {
            sendFailResult(delivery, callback, null, null, e);
            return;
        }
        for (Map.Entry<String, String> header : OkHttpUtils.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(delivery, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResult(delivery, callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                final T data;
                try {
                    data = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    sendFailResult(delivery, callback, call, response, e);
                    return;
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, data, call.request(), response);
                        callback.onAfter(false, data, call, response, null);
                    }
                });
            }
        });
    }

    private static <T> void sendFailResult(Handler delivery, final AbsCallback<T> callback, final Call call,
                                           final Response response, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
                callback.onAfter(false, null, call, response, e);
            }
        });
    }
}
