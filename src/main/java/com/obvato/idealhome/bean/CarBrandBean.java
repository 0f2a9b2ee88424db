package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆品牌，data 为该品牌的车系
 */
public class CarBrandBean implements Serializable {

    private String nodename;
    private List<CarSeriesBean> data;

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public List<CarSeriesBean> getData() {
        return data;
    }

    public void setData(List<CarSeriesBean> data) {
        this.data = data;
    }
}
