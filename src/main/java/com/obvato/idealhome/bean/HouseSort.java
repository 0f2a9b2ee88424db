/*
 * Pairs a house id with a sort value, both strings, so comparing sort values as text puts "10"
 * before "9".
 */
package com.obvato.idealhome.bean;

public class HouseSort {
    private String houseId;
    private String sort;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
