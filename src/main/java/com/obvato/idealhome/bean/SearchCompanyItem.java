package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 物流轨迹的一条：站点与时间
 */
public class SearchCompanyItem implements Serializable {

    private String acceptStation;
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}
