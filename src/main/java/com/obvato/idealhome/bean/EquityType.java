package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 权益分类及其权益列表（rights/all2 的 list 元素）
 */
public class EquityType {

    private String type;
    private String typeTitle;
    private String typeImage;
    private List<Equity> equityList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeImage() {
        return typeImage;
    }

    public void setTypeImage(String typeImage) {
        this.typeImage = typeImage;
    }

    public List<Equity> getEquityList() {
        return equityList;
    }

    public void setEquityList(List<Equity> equityList) {
        this.equityList = equityList;
    }
}
