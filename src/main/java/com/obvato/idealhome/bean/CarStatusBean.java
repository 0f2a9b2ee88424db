package com.obvato.idealhome.bean;

/**
 * 房屋的车禁开通状态
 */
public class CarStatusBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
