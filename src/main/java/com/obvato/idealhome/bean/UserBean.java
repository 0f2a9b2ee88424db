/*
 * Groups the user's details and house list with a message and an event in one Serializable object.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**              用户信息 bean(说明:用来缓存户信息)
 **/
public class UserBean implements Serializable {
    private List<HouseInfoBean> houseInfoBeanList;  //房屋信息bean
    private UserInfoBean userInfoBean;              //用户信息bean
    private String message;
    private String event;

    public List<HouseInfoBean> getHouseInfoBeanList() {
        return houseInfoBeanList;
    }

    public void setHouseInfoBeanList(List<HouseInfoBean> houseInfoBeanList) {
        this.houseInfoBeanList = houseInfoBeanList;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Resets the object: the house list and user details become null, while message and event
     * become empty strings. After clear, getMessage returns "" but getHouseInfoBeanList returns
     * null, so callers must check each kind differently.
     */
    public void clear() {
        houseInfoBeanList = null;
        userInfoBean = null;
        message = "";
        event = "";
    }
}
