package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 认证申请人本人选择的房屋与证件资料，随申请页面传递，提交时整体转为 JSON
 */
public class UpSeleHouseBean implements Serializable {

    private String roomId;
    private String house;
    private String address;
    private String relation;
    private String relationDesc;
    private String name;
    private String sex;
    private String nation;
    private String birth;
    private String idType;
    private String idNo;
    private String idCardFrontUrl;
    private String idCardReverseUrl;
    private String cardHeadImgUrl;
    private String validDateTime;
    private String validDateTimeBegin;
    private String validDateTimeEnd;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRelationDesc(String relationDesc) {
        this.relationDesc = relationDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public void setIdCardReverseUrl(String idCardReverseUrl) {
        this.idCardReverseUrl = idCardReverseUrl;
    }

    public void setCardHeadImgUrl(String cardHeadImgUrl) {
        this.cardHeadImgUrl = cardHeadImgUrl;
    }

    public void setValidDateTime(String validDateTime) {
        this.validDateTime = validDateTime;
    }

    public void setValidDateTimeBegin(String validDateTimeBegin) {
        this.validDateTimeBegin = validDateTimeBegin;
    }

    public void setValidDateTimeEnd(String validDateTimeEnd) {
        this.validDateTimeEnd = validDateTimeEnd;
    }
}
