/*
 * Pairs a token string with a LabaBean; the two fields are set and read independently.
 */
package com.obvato.idealhome.bean;

/**
 * token bean;
 */

public class TokenBean {

    private LabaBean laba;
    private String token;

    public LabaBean getLaba() {
        return laba;
    }

    public void setLaba(LabaBean laba) {
        this.laba = laba;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
