package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 快递预约记录（列表项，传给详情页）
 */
public class OrderHistoryBean implements Serializable {

    private String orderCode;
    private String type;
    private String createTime;
    private String name;
    private String address;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
