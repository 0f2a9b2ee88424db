package com.obvato.idealhome.event;

/**
 * 住户审核状态变化
 */
public class InsertingCoilEvent {

    private String type;

    public InsertingCoilEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
