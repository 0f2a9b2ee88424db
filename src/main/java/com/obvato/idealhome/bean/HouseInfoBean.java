/*
 * Describes one house for the current user: its address, id and status, the user's role there, and
 * the keys that open it. Two key layouts live side by side. The older one is a single voice key
 * plus a Bluetooth key list. The newer one is two lists, one of voice keys and one of Bluetooth
 * keys, with keyVersion as the marker between them. This class keeps both layouts and does not
 * choose between them. Every field is a plain string or a list reference, set from outside.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

public class HouseInfoBean implements Serializable {//房屋信息bean
    private String houseAddressName;        //房屋地址
    private String houseid;                 //房屋id
    private String houseStatus;             //业主房屋状态
    private VoiceKeyBean voiceKeyBean;      //语音键
    private List<BlueKeyBean> blueKeyBeanList;  //蓝牙键s(旧版)
    /**
     * refresh is a string rather than a boolean, so checking it means comparing text, and null is
     * a separate case from any value.
     */
    private String refresh;                     //是否刷新数据
    private String userRole;                    //用户身份
    private String keyVersion;                  //新版键(标识位)

    private List<VoiceNewKeyBean> voiceNewKeyBeanList;                 //语音新键s
    private List<BlueNewKeyBean> blueNewKeyBeanList;                     //蓝牙新键s


    public String getHouseAddressName() {
        return houseAddressName;
    }

    public void setHouseAddressName(String houseAddressName) {
        this.houseAddressName = houseAddressName;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public VoiceKeyBean getVoiceKeyBean() {
        return voiceKeyBean;
    }

    public void setVoiceKeyBean(VoiceKeyBean voiceKeyBean) {
        this.voiceKeyBean = voiceKeyBean;
    }

    public List<BlueKeyBean> getBlueKeyBeanList() {
        return blueKeyBeanList;
    }

    public void setBlueKeyBeanList(List<BlueKeyBean> blueKeyBeanList) {
        this.blueKeyBeanList = blueKeyBeanList;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns only the address, so anything that prints the bean shows just that text; with no
     * address set it returns null rather than a string.
     */
    @Override
    public String toString() {
        return houseAddressName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public List<VoiceNewKeyBean> getVoiceNewKeyBeanList() {
        return voiceNewKeyBeanList;
    }

    public void setVoiceNewKeyBeanList(List<VoiceNewKeyBean> voiceNewKeyBeanList) {
        this.voiceNewKeyBeanList = voiceNewKeyBeanList;
    }

    public List<BlueNewKeyBean> getBlueNewKeyBeanList() {
        return blueNewKeyBeanList;
    }

    public void setBlueNewKeyBeanList(List<BlueNewKeyBean> blueNewKeyBeanList) {
        this.blueNewKeyBeanList = blueNewKeyBeanList;
    }
}
