package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 寄件/收件地址（courier/getUserAddressList 的一项；type 0 上门地址，1 自定义地址；isDefault 1 默认）
 */
public class PostOrderAddressBean implements Serializable {

    private String addressId;
    private String name;
    private String phone;
    private String provinceName;
    private String cityName;
    private String villageName;
    private String address;
    private String isDefault;
    private String type;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** 省市区加详细地址 */
    public String getFullAddress() {
        return provinceName + cityName + villageName + address;
    }
}
