package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 房屋业主/成员信息（user/getOwnerAndFamilyInfo 列表项）
 */
public class GetHouseMesBean implements Serializable {

    private String name;
    private String cellphone;
    private String idNo;
    private String relation;
    private String communityName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
