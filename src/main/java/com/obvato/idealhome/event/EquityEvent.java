package com.obvato.idealhome.event;

/**
 * 权益列表需刷新
 */
public class EquityEvent {

    private String type;

    public EquityEvent(String type) {
        this.type = type;
    }
}
