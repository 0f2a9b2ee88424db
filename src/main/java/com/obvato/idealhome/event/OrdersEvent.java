package com.obvato.idealhome.event;

/**
 * 订单状态变化
 */
public class OrdersEvent {

    private String type;

    public OrdersEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
