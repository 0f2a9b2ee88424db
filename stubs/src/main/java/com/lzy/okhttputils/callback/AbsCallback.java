// Stand-in for lzy okhttputils' AbsCallback (no registry serves the library): the callbacks of one
// request, all called on the Android main thread except parseNetworkResponse.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns a 2xx response into the result; runs on okhttp's thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** Called for a failed call, a non-2xx response (response given) or a parse failure. */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** Called last, after onResponse or onError. */
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
