package com.obvato.idealhome.event;

/**
 * 消息需刷新
 */
public class RefreshHXEvent {

    private String type;

    public RefreshHXEvent(String type) {
        this.type = type;
    }
}
