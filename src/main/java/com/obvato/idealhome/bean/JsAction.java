package com.obvato.idealhome.bean;

/**
 * 活动页 JS 调用 callNativeFHH 传来的动作
 */
public class JsAction {

    private String actionId;
    private String url;
    private String content;
    private String popself;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPopself() {
        return popself;
    }

    public void setPopself(String popself) {
        this.popself = popself;
    }
}
