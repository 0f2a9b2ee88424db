package com.obvato.idealhome.event;

/**
 * 房屋选择完成
 */
public class SelectHouseEvent {

    private String type;

    public SelectHouseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
