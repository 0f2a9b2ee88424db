package com.obvato.idealhome.utils;

import android.content.Context;

import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ActionCallback;
import com.squareup.okhttp.Request;

/**
 * 登录（core.LoginManager，成功后取回用户信息）与退出登录（user/logout）。
 * 退出的结果回调给实现了 LogoutListener 的 context。
 */
public class LoginManager {

    public interface LoginListener {
        void onLoginSucceeded();

        void onLoginFailed();
    }

    public interface LogoutListener {
        void onLogoutSucceeded();

        void onLogoutFailed();
    }

    private Context context;
    private LoginListener loginListener;

    public LoginManager(Context context) {
        this.context = context;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void login(String phone, String password) {
        new com.obvato.idealhome.core.LoginManager(context, new ActionCallback() {
            @Override
            public void onValue(Object value) {
                UserSession.getInstance(context).fetchUserInfo();
                if (loginListener != null) {
                    loginListener.onLoginSucceeded();
                }
            }

            @Override
            public void onText(String text) {
                onComplete();
            }

            @Override
            public void onComplete() {
                if (loginListener != null) {
                    loginListener.onLoginFailed();
                }
            }
        }).login(phone, password);
    }

    public void logout() {
        String url = ServerConfig.getApiV5Url() + "user/logout";
        HttpUtils.request(url, ApiRequestParams.buildParams(context), new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                notifyLogout(false);
            }

            @Override
            public void onResponse(JsonResult result) {
                boolean succeeded = "0000".equals(result.getEvent());
                if (succeeded) {
                    UserSession.getInstance(context).clearLoginInfo();
                }
                notifyLogout(succeeded);
            }
        });
    }

    private void notifyLogout(boolean succeeded) {
        if (context instanceof LogoutListener) {
            if (succeeded) {
                ((LogoutListener) context).onLogoutSucceeded();
            } else {
                ((LogoutListener) context).onLogoutFailed();
            }
        }
    }
}
