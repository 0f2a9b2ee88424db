package com.obvato.idealhome.activity.subscribe.bean;

/**
 * 提交订单结果（transaction/submitOrder 返回 data）
 */
public class SubmitIndentBean {

    private String orderState;
    private String orderDesc;

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
}
