/*
 * Logs a user in against the v5 API. On success it stores the credentials and token, sets the
 * shared token, starts push registration and signals the callback. The outcome reaches the caller
 * only through the ActionCallback: onValue(null) for success, onComplete for event "6007", and
 * onText with a message for the other failures handled here. Each of those paths also shows a
 * short toast.
 */
package com.obvato.idealhome.core;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LoginBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ActionCallback;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 登录逻辑统一处理类
 * <p/>
 */

public class LoginManager {

    private Context context;
    private ActionCallback callback;

    public LoginManager(Context context, ActionCallback callback){
        this.context = context;
        this.callback = callback;
    }

    /**
     * 登录方法
     * @param phone 手机号
     * @param password 密码
     */
    public void login(final String phone, final String password){
        String url = ServerConfig.getApiV5Url() + "user/login";

        // Starts from the common request parameters from ApiRequestParams, with the credentials
        // added on top.
        Map<String, String> mapString = ApiRequestParams.buildParams(context);
        mapString.put("phoneNumber", phone);
        mapString.put("password", password);

        HttpUtils.sendRequest(url, mapString, new HttpUtils.HttpCallback<JsonResult>(){
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(context, "无法登陆，请确认您的网络环境是否良好");
                callback.onText("无法登陆，请确认您的网络环境是否良好");
            }

            @Override
            public void onResponse(JsonResult response) {
                if(response != null){
                    String event = response.getEvent();
                    if(event.equals("0000")){
                        // The data field is re-serialized and parsed as a LoginBean. Its token is
                        // kept both in BaseApplication.token and in preferences under "token".
                        LoginBean loginResult = JSON.parseObject(JSON.toJSONString(response.getData()), LoginBean.class);
                        BaseApplication.token = loginResult.getToken();
                        PrefsUtils.putString(context, "PHONE_NUMBER",phone);
                        PrefsUtils.putString(context, "PASSWORD",password);
                        PrefsUtils.putString(context,"token",loginResult.getToken());

                        // Push setup runs after the token is saved and before the caller is told
                        // of success.
                        initPush();
                        callback.onValue(null);
                    }else if("6007".equals(event)) {
                        ToastUtils.showShortToast(context, "不合法的用户名或授权");
                        callback.onComplete();
                    }else {
                        ToastUtils.showShortToast(context, response.getMsg());
                        callback.onText(response.getMsg());

                        // For event "6004", the saved phone and password are also cleared, on top
                        // of the toast and onText.
                        if("6004".equals(event)){
                            PrefsUtils.remove(context, "PHONE_NUMBER");
                            PrefsUtils.remove(context,"PASSWORD");
                        }
                    }
                } else {
                    ToastUtils.showShortToast(context, "服务器异常");
                    callback.onText("服务器异常");
                }
            }
        });
    }

    /**
     * Initializes JPush in debug mode and copies the registration ID it returns into
     * BaseApplication.REGISTRATIONID.
     */
    public void initPush(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        BaseApplication.REGISTRATIONID = JPushInterface.getRegistrationID(context);
        Log.d("baseApp启动获取id","----------");
    }

}
