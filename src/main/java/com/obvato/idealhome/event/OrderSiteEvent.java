package com.obvato.idealhome.event;

/**
 * 选中的收货地址
 */
public class OrderSiteEvent {

    private String type;
    private String addressId;
    private String address;

    public OrderSiteEvent(String type, String addressId, String address) {
        this.type = type;
        this.addressId = addressId;
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return address;
    }
}
