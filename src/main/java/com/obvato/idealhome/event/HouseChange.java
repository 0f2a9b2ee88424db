package com.obvato.idealhome.event;

/**
 * 当前房屋变化
 */
public class HouseChange {

    private String province;

    public HouseChange(String province) {
        this.province = province;
    }
}
