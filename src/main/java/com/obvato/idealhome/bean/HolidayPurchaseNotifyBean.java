package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 节日活动推送（page_type 2049 / 2050）：弹框内容与活动页地址；type "1" 带活动页参数
 */
public class HolidayPurchaseNotifyBean implements Serializable {

    private String title;
    private String url;
    private String content;
    private String img;
    private String type;
    private BannerParamBean bannerParamBean;

    public HolidayPurchaseNotifyBean(String title, String url, String content, String img, String type, BannerParamBean bannerParamBean) {
        this.title = title;
        this.url = url;
        this.content = content;
        this.img = img;
        this.type = type;
        this.bannerParamBean = bannerParamBean;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public BannerParamBean getBannerParamBean() {
        return bannerParamBean;
    }
}
