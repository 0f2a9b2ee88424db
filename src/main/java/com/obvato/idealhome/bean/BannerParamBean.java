package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 活动页参数（推送 extras 的 param），拼到活动页地址上
 */
public class BannerParamBean implements Serializable {

    private String host;
    private String userId;
    private String userName;
    private String productId;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
