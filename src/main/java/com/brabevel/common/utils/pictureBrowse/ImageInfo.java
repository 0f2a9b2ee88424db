package com.brabevel.common.utils.pictureBrowse;

import java.io.Serializable;

/**
 * 图片浏览的一项：本地路径、网络地址或序号（-1 表示无）
 */
public class ImageInfo implements Serializable {
    private String moiblePath;
    private String netPath;
    private int no = -1;

    public String getMoiblePath() {
        return moiblePath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public int getNo() {
        return no;
    }
}
