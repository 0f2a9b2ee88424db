package com.obvato.idealhome.event;

/**
 * 住户信息提交后的通知；type "1" 为提交成功，name 为所提交住户的姓名
 */
public class HoAddperEvent {

    private String type;
    private String name;

    public HoAddperEvent(String type) {
        this.type = type;
    }

    public HoAddperEvent(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
