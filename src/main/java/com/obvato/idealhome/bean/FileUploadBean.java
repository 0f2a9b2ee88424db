package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 文件上传返回的地址
 */
public class FileUploadBean {

    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
