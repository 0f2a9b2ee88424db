package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 寄件信息（courier/sendCourierInfo）：可选包裹数量、支付方式（1 现付，2 到付）、默认寄件人地址、可选上门时段
 */
public class CourierInfoBean {

    private List<String> quantity;
    private List<String> payType;
    private List<PostOrderAddressBean> defaultAddress;
    private List<DateBreadCrumb> dateList;

    public List<String> getQuantity() {
        return quantity;
    }

    public void setQuantity(List<String> quantity) {
        this.quantity = quantity;
    }

    public List<String> getPayType() {
        return payType;
    }

    public void setPayType(List<String> payType) {
        this.payType = payType;
    }

    public List<PostOrderAddressBean> getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(List<PostOrderAddressBean> defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public List<DateBreadCrumb> getDateList() {
        return dateList;
    }

    public void setDateList(List<DateBreadCrumb> dateList) {
        this.dateList = dateList;
    }
}
