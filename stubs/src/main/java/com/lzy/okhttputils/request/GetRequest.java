// Stand-in for lzy okhttputils' GetRequest (no registry serves the library): a GET whose params go
// into the url's query.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.callback.AbsCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(AbsCallback<?> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
