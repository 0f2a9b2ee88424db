package com.obvato.idealhome.bean;

/**
 * 待支付的订单：单号、金额、付款方式说明与付款标记
 */
public class OrderInfo {

    private String orderNo;
    private String fee;
    private String type;
    private String flag;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
