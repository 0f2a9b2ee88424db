/*
 * Sends the installed versionCode to the common/version endpoint and reports the result through
 * VersionCheckListener. Any "0000" reply is passed on as onUpdateAvailable with the parsed
 * VersionUpBean; the code does not compare versions itself. Network errors, null replies and other
 * events all end in onNoUpdate, so each handled path calls one of the two callbacks.
 */
package com.obvato.idealhome.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.VersionUpBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 版本检查逻辑统一处理类
 * <p/>
 */
public class VersionChecker {

    public interface VersionCheckListener{
        void onUpdateAvailable(VersionUpBean versionUpBean);
        void onNoUpdate();
    }

    private Context context;
    private VersionCheckListener listener;

    public VersionChecker(Context context, VersionCheckListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * 检查版本是否更新
     */
    public void checkVersion(){
        String url = ServerConfig.getApiV5Url() + "common/version";
        Map<String, String> mapStrings = ApiRequestParams.buildParams(context);
        // Client type "0" and an empty channel are sent as fixed values alongside the local
        // version code.
        mapStrings.put("clientType", "0");
        mapStrings.put("version", getAppVersionCode());
        mapStrings.put("channel", "");
        HttpUtils.sendRequest(url, mapStrings, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                listener.onNoUpdate();
            }

            @Override
            public void onResponse(JsonResult response) {
                if (response != null) {
                    if ("0000".equals(response.getEvent())) {
                        // Whether an update really exists is left to the server and to the
                        // listener reading the bean.
                        VersionUpBean versionUpBean = JSON.parseObject(JSON.toJSONString(response.getData()), VersionUpBean.class);
                        listener.onUpdateAvailable(versionUpBean);
                    } else {
                        listener.onNoUpdate();
                    }
                } else {
                    listener.onNoUpdate();
                    ToastUtils.showShortToast(context, "服务器异常");
                }
            }
        });
    }

    /**
     * 获取本地APP版本号
     */
    private String getAppVersionCode() {
        // Returns the versionCode as decimal text, e.g. 42 becomes "42". If the package lookup
        // fails it returns "", which is then sent as the version.
        String localVesioncode = "";
        try {
            PackageInfo pinfo = context
                    .getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            0);
            localVesioncode = String.valueOf(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVesioncode;
    }


}
