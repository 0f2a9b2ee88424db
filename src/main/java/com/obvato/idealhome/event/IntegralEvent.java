package com.obvato.idealhome.event;

/**
 * 积分变化
 */
public class IntegralEvent {

    private String type;

    public IntegralEvent(String type) {
        this.type = type;
    }
}
