package com.obvato.idealhome.bean;

/**
 * 第三方页面地址（thirdParty/thirdPartyUrl）
 */
public class ThirdPartyBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
