/*
 * Asks the agent endpoint at the fixed base URL which API host to use, and sets
 * ServerConfig.HOST_URL before reporting success through the CallbackAdapter. A non-blank
 * proServer in the reply is used and saved under "SERVER"; otherwise the previously saved address
 * is reused. Every failure path handled here shows a toast and calls onText, so each handled path
 * ends in a single listener call.
 */
package com.obvato.idealhome.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.bean.HttpBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ApiPaths;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.CallbackAdapter;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 服务器地址获取工具类
 * <p/>
 */

public class ServerLoader {

    private Context context;
    private CallbackAdapter listener;

    /**
     *
     * @param context 上下文
     * @param listener 回调接口（详见 {@link com.obvato.idealhome.core.callback.CallbackAdapter}）
     */
    public ServerLoader(Context context, CallbackAdapter listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * 获取服务器地址
     * @param moblie 未使用
     */
    public void loadServerAddress(String moblie){
        // Built from AppConstants.BASE_URL, not ServerConfig, so this request does not depend on
        // HOST_URL, which this method itself sets.
        String url = AppConstants.BASE_URL + "agent/agent";

        Map<String, String> mapStrings = ApiRequestParams.buildParams(context);
        mapStrings.put("gmode", ApiPaths.DEFAULT_TYPE);

        HttpUtils.sendRequest(url, mapStrings, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(context, "服务器异常");
                listener.onText("服务器异常");
            }

            @Override
            public void onResponse(JsonResult response) {
                if (response != null) {
                    if (response.getEvent().equals("0000")) {
                        // MODECHANGE is set to "1" on any "0000" reply, before the address is
                        // checked, so it stays set even if no usable address follows.
                        PrefsUtils.putString(context, "MODECHANGE", "1");
                        HttpBean httpBean = JSON.parseObject(JSON.toJSONString(response.getData()), HttpBean.class);
                        // A proServer that is null, the text "null" or empty counts as missing.
                        if (httpBean.getProServer() != null && !"null".equals(httpBean.getProServer()) && !"".equals(httpBean.getProServer())) {
                            ServerConfig.HOST_URL = httpBean.getProServer();
                            PrefsUtils.putString(context, "SERVER", httpBean.getProServer());
                            listener.onValue(null);
                        } else {
                            // 未返回新地址时沿用本地保存的服务器地址
                            String server = PrefsUtils.getString(context, "SERVER");
                            // Falls back to the address saved by an earlier successful reply. With
                            // none saved, it fails the same way as a server error, with a toast
                            // and onText.
                            if (!TextUtils.isEmpty(server)) {
                                ServerConfig.HOST_URL = server;
                                listener.onValue(null);
                            } else {
                                ToastUtils.showShortToast(context, "服务器异常");
                                listener.onText("服务器异常");
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(context, response.getMsg());
                        listener.onText(response.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(context, "服务器异常");
                    listener.onText("服务器异常");
                }
            }
        });
    }
}
