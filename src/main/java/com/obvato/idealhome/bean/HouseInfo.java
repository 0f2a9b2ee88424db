/*
 * Holds one house's details as seven string fields, each exposed through a getter and setter with
 * no validation or conversion.
 */
package com.obvato.idealhome.bean;

public class HouseInfo {
    private String houseId;
    private String houseProvince;
    private String houseAddress;
    /**
     * Kept as a string; no parsing of this value happens in this class.
     */
    private String houseValidity;
    /**
     * status and houseStatus are stored independently, and setting one never changes the other.
     */
    private String status;
    /**
     * Held as a string rather than a number, so any ordering by String comparison puts "10" before
     * "9".
     */
    private String sort;
    private String houseStatus;

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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

    public String getHouseValidity() {
        return houseValidity;
    }

    public void setHouseValidity(String houseValidity) {
        this.houseValidity = houseValidity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
