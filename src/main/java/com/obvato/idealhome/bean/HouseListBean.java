/*
 * Holds one house entry for a list: its id, grant state, province, address and the members
 * recorded for it. MemberListBean is itself Serializable, so the whole entry, members included,
 * can be written out.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

public class HouseListBean implements Serializable {
    private String grantState;//授权状态

    private String houseId;             //房屋id
    private String houseProvince;       //房屋所在省份
    private String houseAddress;        //房屋地址
    private List<MemberListBean> memberList;   //房屋成员

    /**
     * Joins province and address with no separator: "Guangdong" and "Road 1" give "GuangdongRoad
     * 1", and a null province gives "nullRoad 1".
     */
    @Override
    public String toString() {
        return houseProvince + houseAddress;
    }

    public String getGrantState() {
        return grantState;
    }

    public void setGrantState(String grantState) {
        this.grantState = grantState;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseProvince() {
        return houseProvince;
    }

    public void setHouseProvince(String houseProvince) {
        this.houseProvince = houseProvince;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }
}
