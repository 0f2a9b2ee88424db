package com.obvato.idealhome.event;

/**
 * 通知
 */
public class NoticeEvent {

    private String type;

    public NoticeEvent(String type) {
        this.type = type;
    }
}
