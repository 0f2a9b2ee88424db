package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 语音新键
 */
public class VoiceNewKeyBean implements Serializable {

    private String companyCode;
    private String deviceCode;
    private String audioPwd;
    private String startTime;
    private String endTime;
    private String code;
    private String deviceId;
    private String desc;
    private String type;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getAudioPwd() {
        return audioPwd;
    }

    public void setAudioPwd(String audioPwd) {
        this.audioPwd = audioPwd;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
