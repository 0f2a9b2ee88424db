package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionUpBean implements Serializable {

    private String versionCode;
    private String appDownLoadUrl;
    private String reason;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppDownLoadUrl() {
        return appDownLoadUrl;
    }

    public void setAppDownLoadUrl(String appDownLoadUrl) {
        this.appDownLoadUrl = appDownLoadUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
