package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 车系
 */
public class CarSeriesBean implements Serializable {

    private String nodename;

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }
}
