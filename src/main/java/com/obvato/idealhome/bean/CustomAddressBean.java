/*
 * Holds a custom address string alongside a list of AddressInfo entries.
 */
package com.obvato.idealhome.bean;

import java.util.List;

public class CustomAddressBean {
    private String customAddress;
    /**
     * Null until setList is called; the getter returns the same list reference that was set, so
     * changes made through it show here too.
     */
    private List<AddressInfo> list;

    public String getCustomAddress() {
        return customAddress;
    }

    public void setCustomAddress(String customAddress) {
        this.customAddress = customAddress;
    }

    public List<AddressInfo> getList() {
        return list;
    }

    public void setList(List<AddressInfo> list) {
        this.list = list;
    }
}
