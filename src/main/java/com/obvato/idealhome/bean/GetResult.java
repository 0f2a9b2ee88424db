package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 接口返回 data 的通用结构
 */
public class GetResult implements Serializable {

    private Object list;
    private Object item;
    private Object urls;
    private Object authorizationNum;

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public Object getUrls() {
        return urls;
    }

    public void setUrls(Object urls) {
        this.urls = urls;
    }

    public Object getAuthorizationNum() {
        return authorizationNum;
    }

    public void setAuthorizationNum(Object authorizationNum) {
        this.authorizationNum = authorizationNum;
    }
}
