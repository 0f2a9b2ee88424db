package com.obvato.idealhome.bean;

/**
 * 钱包特权商户（shop/ShopList 列表项，shop/shopDetail 另有相册）
 */
public class Shop {

    private String shopid;
    private String shopName;
    private String desc;
    private String icon;
    private String alumnUrl;
    private String shopstarttime;
    private String shopendtime;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAlumnUrl() {
        return alumnUrl;
    }

    public void setAlumnUrl(String alumnUrl) {
        this.alumnUrl = alumnUrl;
    }

    public String getShopstarttime() {
        return shopstarttime;
    }

    public void setShopstarttime(String shopstarttime) {
        this.shopstarttime = shopstarttime;
    }

    public String getShopendtime() {
        return shopendtime;
    }

    public void setShopendtime(String shopendtime) {
        this.shopendtime = shopendtime;
    }
}
