package com.obvato.idealhome.event;

/**
 * 住户成员红点数
 */
public class DwellMemRedEvent {

    private int redCount;
    private String type;

    public DwellMemRedEvent(int redCount, String type) {
        this.redCount = redCount;
        this.type = type;
    }

    public int getRedCount() {
        return redCount;
    }

    public String getType() {
        return type;
    }
}
