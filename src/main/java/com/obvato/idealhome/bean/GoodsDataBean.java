package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格（productInfo 返回 data.item 的一项）
 */
public class GoodsDataBean implements Serializable {

    private String itemId;
    private String title;
    private String content;
    private String type;
    private String price;
    private String discount;
    private String discountInfo;
    private String discountType;
    private String condition;
    private String enable;
    private String lmt;
    private String remind;
    private String icon;
    private List<String> screenShot;
    private List<String> descriptionShot;
    private List<String> project;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getLmt() {
        return lmt;
    }

    public void setLmt(String lmt) {
        this.lmt = lmt;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(List<String> screenShot) {
        this.screenShot = screenShot;
    }

    public List<String> getDescriptionShot() {
        return descriptionShot;
    }

    public void setDescriptionShot(List<String> descriptionShot) {
        this.descriptionShot = descriptionShot;
    }

    public List<String> getProject() {
        return project;
    }

    public void setProject(List<String> project) {
        this.project = project;
    }
}
