package com.obvato.idealhome.bean;

/**
 * 消息中心的一条消息（user/msgCenter），param 是活动页参数的 JSON 文本
 */
public class InformationBean {

    private String id;
    private String title;
    private String content;
    private String pushTime;
    private String status;
    private String urlType;
    private String url;
    private String param;
    private BannerParamBean paramBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public BannerParamBean getParamBean() {
        return paramBean;
    }

    public void setParamBean(BannerParamBean paramBean) {
        this.paramBean = paramBean;
    }
}
