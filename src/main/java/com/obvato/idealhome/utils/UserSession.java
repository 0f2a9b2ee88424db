package com.obvato.idealhome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brabevel.common.utils.PreferenceUtil;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.UserInfoLoader;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录会话：保存的 token 与用户信息（user/cacheInfo.do）。未登录时角色为 "0"。
 * 每次取回用户信息后发出 UserInformationBean 事件；同一回复也填好 BaseApplication.useBean（UserInfoLoader）。
 */
public class UserSession implements ReadyCallback {

    /** 应用 context 与缓存的用户信息，各实例共用 */
    private static Context context;
    private static UserInformationBean userInfo;

    public UserSession(Context context) {
        Context app = context.getApplicationContext();
        if (UserSession.context != app) {
            UserSession.context = app;
            userInfo = null;
        }
    }

    public static UserSession getInstance(Context context) {
        return new UserSession(context);
    }

    public String getSavedToken() {
        return PrefsUtils.getString(context, "token");
    }

    public UserInformationBean loadUserInfo() {
        if (userInfo == null) {
            String json = PrefsUtils.getString(context, "USER_INFO_BEAN");
            userInfo = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInformationBean.class);
        }
        return userInfo;
    }

    public void setUserInfo(UserInformationBean userInfo) {
        UserSession.userInfo = userInfo;
        PrefsUtils.putString(context, "USER_INFO_BEAN", JSON.toJSONString(userInfo));
    }

    public UserInformationBean.DataBean.UserInfoBean getUserInfoBean() {
        UserInformationBean bean = loadUserInfo();
        if (bean == null || bean.getData() == null || bean.getData().getUserInfo() == null) {
            UserInformationBean.DataBean.UserInfoBean guest = new UserInformationBean.DataBean.UserInfoBean();
            guest.setRole("0");
            return guest;
        }
        return bean.getData().getUserInfo();
    }

    public UserInformationBean.DataBean.UserInfoBean getUserInfo() {
        return getUserInfoBean();
    }

    public String getRole() {
        return getUserInfoBean().getRole();
    }

    public String getUserRole() {
        return getRole();
    }

    public String getLoginStatus() {
        return getRole();
    }

    public String getVerifyStatus() {
        return getRole();
    }

    public String getCurrentHouseId() {
        return getUserInfoBean().getHouseid();
    }

    public List<UserInformationBean.DataBean.HouseinfolistBean> getHouseInfoList() {
        UserInformationBean bean = loadUserInfo();
        if (bean == null || bean.getData() == null || bean.getData().getHouseinfolist() == null) {
            return new ArrayList<>();
        }
        return bean.getData().getHouseinfolist();
    }

    public List<UserInformationBean.DataBean.HouseinfolistBean> getHouseList() {
        return getHouseInfoList();
    }

    /**
     * 退出登录：清除 token 与用户信息
     */
    public void clearUserInfo() {
        userInfo = null;
        BaseApplication.token = "";
        PrefsUtils.remove(context, "token");
        PrefsUtils.remove(context, "USER_INFO_BEAN");
        PreferenceUtil.putString(context, "DATA_MD5_CODE", "");
    }

    public void clearLoginInfo() {
        clearUserInfo();
    }

    /**
     * 重新取回用户信息；"6005" 表示登录已失效
     */
    public void fetchUserInfo() {
        String url = ServerConfig.getApiV5Url() + "user/cacheInfo.do";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("type", TextUtils.isEmpty(getSavedToken()) ? "0" : "1");
        String md5Code = PreferenceUtil.getString(context, "DATA_MD5_CODE");
        params.put("dataMd5Code", TextUtils.isEmpty(md5Code) ? "" : md5Code);
        // 同一回复也交给 UserInfoLoader：BaseApplication.useBean、ROLE 等与会话一起更新
        final HttpUtils.HttpCallback<String> loader = new UserInfoLoader(context, this).reader();
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                loader.onError(request, e);
                UserInformationBean failed = new UserInformationBean();
                failed.setMessage("网络不好，请重新连接网络");
                EventBus.getDefault().post(failed);
            }

            @Override
            public void onResponse(String response) {
                loader.onResponse(response);
                UserInformationBean bean = JSON.parseObject(response, UserInformationBean.class);
                if ("0000".equals(bean.getEvent())) {
                    setUserInfo(bean);
                    if (bean.getData() != null) {
                        if (bean.getData().getUserInfo() != null) {
                            PrefsUtils.putString(context, "community_id", bean.getData().getUserInfo().getCommunityId());
                        }
                        PreferenceUtil.putString(context, "DATA_MD5_CODE", bean.getData().getDataMd5Code());
                    }
                } else if ("6005".equals(bean.getEvent())) {
                    clearUserInfo();
                }
                EventBus.getDefault().post(bean);
            }
        });
    }

    public void refresh() {
        fetchUserInfo();
    }

    /** UserInfoLoader 的回调：结果已由 fetchUserInfo 以 UserInformationBean 事件发出 */
    @Override
    public void onReady() {
    }

    @Override
    public void onValue(Object value) {
    }

    @Override
    public void onText(String text) {
    }
}
