package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 一项权益详情（v5:right/rightDetail 的 list 元素）：标题、图片、说明与所属权益类别
 */
public class VipChoiceNessBeanDetail implements Serializable {

    private String title;
    private String img;
    private String desc;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
