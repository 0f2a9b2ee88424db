package com.obvato.idealhome.bean;

/**
 * 版本检查返回
 */
public class UpdateBean extends BaseBean {

    private VersionUpBean data;

    public VersionUpBean getData() {
        return data;
    }

    public void setData(VersionUpBean data) {
        this.data = data;
    }
}
