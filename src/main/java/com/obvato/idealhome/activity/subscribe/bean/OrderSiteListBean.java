package com.obvato.idealhome.activity.subscribe.bean;

/**
 * 下单页的收货地址（address/getUserAddress 返回 data.list 的一项）
 */
public class OrderSiteListBean {

    private String addressId;
    private String recipients;
    private String contact;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
