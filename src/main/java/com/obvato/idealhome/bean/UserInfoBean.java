/*
 * Keeps one user's profile as flat strings: identity, contact, wallet, membership, the current
 * house and community, service flags and several links, plus one list of Bluetooth key MAC
 * addresses. The class only stores and returns values; nothing is parsed, checked or derived.
 * Numeric-looking values such as age, balance and score therefore stay text, and callers convert
 * them. Apart from the accessors, the only code is toString, which writes the fields out in a
 * fixed order. Being Serializable, an instance can be written out whole and read back.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or retyping a field changes it, and copies written before the change then fail to read back with
 * InvalidClassException.
 */
public class UserInfoBean implements Serializable {
    private String id;
    private String userName;            //用户名
    /**
     * age is text, so comparing or adding ages needs parsing, and a null or non-numeric value has
     * to be handled before that.
     */
    private String age;                 //年龄
    private String gender;              //性别
    private String phoneNumber;         //手机号码
    private String idcardFrontUrl;      //身份证正面
    private String idcardReverseUrl;    //身份证反面
    private String birthday;            //生日
    /**
     * walletBalance and walletCardNo are text; the balance is never parsed here, so its format and
     * precision are whatever the setter received.
     */
    private String walletBalance;       //钱包
    private String walletStatus;        //状态
    private String walletCardNo;        //钱包号
    /**
     * idNo is stored separately from idType, so changing one leaves the other as it was.
     */
    private String idType;              //身份证或者其他证件
    private String idNo;                //id号
    private String infoStatus;          //信息状态
    private String remark;              //备注
    private String houseid;             //房屋id
    private String houseName;           //房屋名
    private String communityid;          //小区id
    private String communityName;       //小区名字
    private String avator;              //头像
    private String bsbxUrl;             //保险链接
    private String lastLogintime;       //上一次登录时间
    private String firstLogintime;      //第一次登录时间
    private String role;                //角色
    private String userType;            //业主类型
    /**
     * vipScore is kept as text as well; sorting scores as strings puts "100" before "99".
     */
    private String vipScore;          //vip积分
    private String vipType;           //vip类型
    private String dealerStatus;      //物业公司审核状态
    /**
     * Starts as an empty ArrayList, so a fresh instance returns an empty list instead of null;
     * calling setBluekeysMac with null makes it null.
     */
    private List<String> bluekeysMac = new ArrayList<>();  //蓝牙钥匙mac集合
    private String isSigned;            //租客房屋是否签约
    private String merchantName;        //房东电子合同显示
    private String rsaPublicKey;        //RSA公钥

    /**
     * ap0001 to ap0005 each hold a status string exactly as set; this class neither checks them
     * nor links one to another.
     */
    private String ap0001;    // 预约服务状态
    private String ap0002;    // 入住服务状态
    private String ap0003;    //入住服务_园区服务状态
    private String ap0004;       //入住服务_邻里服务状态
    private String ap0005;       //入住服务_管家服务状态
    private String vendorUrl0001;    //商家信息链接

    /**
     * deviceId and visitorInviteRole are plain strings with no default, so both are null until
     * set.
     */
    private String deviceId;            // 开关控制
    private String visitorInviteRole;            // 设置是否可访客邀请

    /**
     * Reads realName, which is declared below these accessors; Java lets methods refer to fields
     * declared anywhere in the class.
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    private String realName;

    /**
     * Returns the key text as stored; no key object is built or validated here, so the caller must
     * parse it.
     */
    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public String getAp0002() {
        return ap0002;
    }

    public void setAp0002(String ap0002) {
        this.ap0002 = ap0002;
    }

    public String getAp0001() {
        return ap0001;
    }

    public void setAp0001(String ap0001) {
        this.ap0001 = ap0001;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public String getDealerStatus() {
        return dealerStatus;
    }

    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public String getIdcardReverseUrl() {
        return idcardReverseUrl;
    }

    public void setIdcardReverseUrl(String idcardReverseUrl) {
        this.idcardReverseUrl = idcardReverseUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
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

    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * houseid and communityid have their own setters; setting one does not update houseName or
     * communityName, which keep their old values until they are set too.
     */
    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getWalletStatus() {
        return walletStatus;
    }

    public void setWalletStatus(String walletStatus) {
        this.walletStatus = walletStatus;
    }

    public String getBsbxUrl() {
        return bsbxUrl;
    }

    public void setBsbxUrl(String bsbxUrl) {
        this.bsbxUrl = bsbxUrl;
    }

    /**
     * Login times and birthday are kept as text in whatever format the setter received; nothing
     * here parses or compares them.
     */
    public String getFirstLogintime() {
        return firstLogintime;
    }

    public void setFirstLogintime(String firstLogintime) {
        this.firstLogintime = firstLogintime;
    }

    public String getWalletCardNo() {
        return walletCardNo;
    }

    public void setWalletCardNo(String walletCardNo) {
        this.walletCardNo = walletCardNo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLastLogintime() {
        return lastLogintime;
    }

    public void setLastLogintime(String lastLogintime) {
        this.lastLogintime = lastLogintime;
    }

    /**
     * userType and role are separate fields with their own setters; this class does not keep them
     * consistent with each other.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVipScore() {
        return vipScore;
    }

    public void setVipScore(String vipScore) {
        this.vipScore = vipScore;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * isSigned is a string, not a boolean, so checking it means comparing text, and null is its
     * own case.
     */
    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Returns the bean's own list object, not a copy, so adding a MAC through the result changes
     * this bean.
     */
    public List<String> getBluekeysMac() {
        return bluekeysMac;
    }

    /**
     * Keeps the caller's list reference without copying; later changes the caller makes to that
     * list show through this bean.
     */
    public void setBluekeysMac(List<String> bluekeysMac) {
        this.bluekeysMac = bluekeysMac;
    }

    public String getAp0003() {
        return ap0003;
    }

    public void setAp0003(String ap0003) {
        this.ap0003 = ap0003;
    }

    public String getAp0004() {
        return ap0004;
    }

    public void setAp0004(String ap0004) {
        this.ap0004 = ap0004;
    }

    public String getAp0005() {
        return ap0005;
    }

    public void setAp0005(String ap0005) {
        this.ap0005 = ap0005;
    }

    /**
     * vendorUrl0001 holds a link as text, with no check that it parses as a URL.
     */
    public String getVendorUrl0001() {
        return vendorUrl0001;
    }

    public void setVendorUrl0001(String vendorUrl0001) {
        this.vendorUrl0001 = vendorUrl0001;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVisitorInviteRole() {
        return visitorInviteRole;
    }

    public void setVisitorInviteRole(String visitorInviteRole) {
        this.visitorInviteRole = visitorInviteRole;
    }

    /**
     * Builds one line such as UserInfoBean{id='7', userName='a', ...}. Each string field is
     * wrapped in single quotes, and a null one appears as 'null'. bluekeysMac prints through the
     * list's own toString, giving [] when empty.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", idcardFrontUrl='" + idcardFrontUrl + '\'' +
                ", idcardReverseUrl='" + idcardReverseUrl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", walletBalance='" + walletBalance + '\'' +
                ", walletStatus='" + walletStatus + '\'' +
                ", walletCardNo='" + walletCardNo + '\'' +
                ", idType='" + idType + '\'' +
                ", idNo='" + idNo + '\'' +
                ", infoStatus='" + infoStatus + '\'' +
                ", remark='" + remark + '\'' +
                ", houseid='" + houseid + '\'' +
                ", houseName='" + houseName + '\'' +
                ", communityid='" + communityid + '\'' +
                ", communityName='" + communityName + '\'' +
                ", avator='" + avator + '\'' +
                ", bsbxUrl='" + bsbxUrl + '\'' +
                ", lastLogintime='" + lastLogintime + '\'' +
                ", firstLogintime='" + firstLogintime + '\'' +
                ", role='" + role + '\'' +
                ", userType='" + userType + '\'' +
                ", vipScore='" + vipScore + '\'' +
                ", vipType='" + vipType + '\'' +
                ", bluekeysMac=" + bluekeysMac +
                ", isSigned='" + isSigned + '\'' +
                ", dealerStatus='" + dealerStatus + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", rsaPublicKey='" + rsaPublicKey + '\'' +
                ", ap0001='" + ap0001 + '\'' +
                ", ap0002='" + ap0002 + '\'' +
                ", ap0003='" + ap0003 + '\'' +
                ", ap0004='" + ap0004 + '\'' +
                ", ap0005='" + ap0005 + '\'' +
                ", vendorUrl0001='" + vendorUrl0001 + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
