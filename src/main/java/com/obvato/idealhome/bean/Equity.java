package com.obvato.idealhome.bean;

/**
 * 一项会员权益（卡券）：rights/all2 的 equityList 元素；status "1" 可领取
 */
public class Equity {

    private String equityid;
    private String title;
    private String name;
    private String desc;
    private String condition;
    private String rank;
    private String img;
    private String sortId;
    private String type;
    private String actionUrl;
    private String cityId;
    private String villageId;
    private String validDateTime;
    private String strEffectTime;
    private String strExpireTime;
    private String prodSpecId;
    private String actionType;
    private String typeImage;
    private String typeTitle;
    private String lmt;
    private String lmtType;
    private String status;
    private String merchantId;

    public String getEquityid() {
        return equityid;
    }

    public void setEquityid(String equityid) {
        this.equityid = equityid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getValidDateTime() {
        return validDateTime;
    }

    public void setValidDateTime(String validDateTime) {
        this.validDateTime = validDateTime;
    }

    public void setStrEffectTime(String strEffectTime) {
        this.strEffectTime = strEffectTime;
    }

    public void setStrExpireTime(String strExpireTime) {
        this.strExpireTime = strExpireTime;
    }

    public void setProdSpecId(String prodSpecId) {
        this.prodSpecId = prodSpecId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTypeImage(String typeImage) {
        this.typeImage = typeImage;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public void setLmt(String lmt) {
        this.lmt = lmt;
    }

    public void setLmtType(String lmtType) {
        this.lmtType = lmtType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
