package com.obvato.idealhome.bean;

/**
 * 分享链接
 */
public class AutoLoginResult {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
