package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 社区活动横幅：图片地址
 */
public class ComActBean {

    private List<String> imageurl;

    public List<String> getImageurl() {
        return imageurl;
    }

    public void setImageurl(List<String> imageurl) {
        this.imageurl = imageurl;
    }
}
