package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 登录/注册返回
 */
public class LoginBean implements Serializable {

    private String token;
    private int status;
    private LabaBean laba;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LabaBean getLaba() {
        return laba;
    }

    public void setLaba(LabaBean laba) {
        this.laba = laba;
    }
}
