package com.obvato.idealhome.bean;

/**
 * 商户登录结果（dealer/login）
 */
public class LoginResult {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
