package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 待提交的住户信息
 */
public class UpDwellHouseBean implements Serializable {

    private String name;
    private String idType;
    private String idNo;
    private String phoneNumber;
    private String relation;
    private String sex;
    private String nation;
    private String birth;
    private String address;
    private String house;
    private String validTime;
    private String validDateTime;
    private String validDateTimeBegin;
    private String validDateTimeEnd;
    private String cardHeadImgUrl;
    private String idCardFrontUrl;
    private String idCardReverseUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getValidDateTime() {
        return validDateTime;
    }

    public void setValidDateTime(String validDateTime) {
        this.validDateTime = validDateTime;
    }

    public String getValidDateTimeBegin() {
        return validDateTimeBegin;
    }

    public void setValidDateTimeBegin(String validDateTimeBegin) {
        this.validDateTimeBegin = validDateTimeBegin;
    }

    public String getValidDateTimeEnd() {
        return validDateTimeEnd;
    }

    public void setValidDateTimeEnd(String validDateTimeEnd) {
        this.validDateTimeEnd = validDateTimeEnd;
    }

    public String getCardHeadImgUrl() {
        return cardHeadImgUrl;
    }

    public void setCardHeadImgUrl(String cardHeadImgUrl) {
        this.cardHeadImgUrl = cardHeadImgUrl;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public String getIdCardReverseUrl() {
        return idCardReverseUrl;
    }

    public void setIdCardReverseUrl(String idCardReverseUrl) {
        this.idCardReverseUrl = idCardReverseUrl;
    }
}
