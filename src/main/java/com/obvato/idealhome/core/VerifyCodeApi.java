package com.obvato.idealhome.core;

import android.content.Context;

import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 发送短信验证码（sendmsg/sendVerifyCode），结果以提示显示
 */
public class VerifyCodeApi {

    private Context context;

    public VerifyCodeApi(Context context) {
        this.context = context;
    }

    public void sendVerifyCode(String phone) {
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("phoneNumber", phone);
        HttpUtils.request(ServerConfig.getApiUrl() + "sendmsg/sendVerifyCode", params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                ToastUtils.showShortToast(context, result.getMsg());
            }
        });
    }
}
