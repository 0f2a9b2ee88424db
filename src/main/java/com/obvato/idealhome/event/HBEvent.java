package com.obvato.idealhome.event;

/**
 * 红包状态变化
 */
public class HBEvent {

    private String type;

    public HBEvent(String type) {
        this.type = type;
    }
}
