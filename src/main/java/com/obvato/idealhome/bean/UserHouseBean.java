/*
 * Holds a house id, its address name and the user's role as strings.
 */
package com.obvato.idealhome.bean;

public class UserHouseBean {
    private String houseid;
    private String houseAddressName;
    private String userRole;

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

    /**
     * Returns houseAddressName, so text display of this bean shows the address rather than the id;
     * before the setter runs it returns null.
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
}
