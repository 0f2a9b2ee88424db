package com.obvato.idealhome.bean;

/**
 * 页面地址与图片尺寸（spec 形如 "750*400"）
 */
public class FaHouseUrlInfo {

    private String url;
    private String spec;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
