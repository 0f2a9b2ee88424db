package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 蓝牙键(旧版)
 */
public class BlueKeyBean implements Serializable {

    private String code;
    private String mac;
    private String pwd;
    private String cardpwd;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCardpwd() {
        return cardpwd;
    }

    public void setCardpwd(String cardpwd) {
        this.cardpwd = cardpwd;
    }
}
