package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 申请中的一套房屋：地址与住户关系（relations 为关系下标）
 */
public class RoomMegeBean implements Serializable {

    private String id;
    private String city;
    private String community;
    private String areaName;
    private String addressName;
    private String relations;

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getRelations() {
        return relations;
    }

    public void setRelations(String relations) {
        this.relations = relations;
    }
}
