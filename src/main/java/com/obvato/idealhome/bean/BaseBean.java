package com.obvato.idealhome.bean;

/**
 * 接口返回的公共部分
 */
public class BaseBean {

    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
