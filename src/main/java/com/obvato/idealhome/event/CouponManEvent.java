package com.obvato.idealhome.event;

/**
 * 卡券数量变化：type 为卡券类别，number 为数量
 */
public class CouponManEvent {

    private String type;
    private int number;

    public CouponManEvent(String type, int number) {
        this.type = type;
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }
}
