/*
 * Plain data holder pairing a custom address string with a list of OrderSiteListBean entries, read
 * and replaced through getters and setters.
 */
package com.obvato.idealhome.activity.subscribe.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderSiteBean {
    private String customAddress;
    /**
     * Starts as an empty list, so getList returns a usable list until setList replaces it.
     */
    private List<OrderSiteListBean> list = new ArrayList<>();

    public String getCustomAddress() {
        return customAddress;
    }

    public void setCustomAddress(String customAddress) {
        this.customAddress = customAddress;
    }

    public List<OrderSiteListBean> getList() {
        return list;
    }

    public void setList(List<OrderSiteListBean> list) {
        this.list = list;
    }
}
