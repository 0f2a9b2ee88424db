package com.obvato.idealhome.view.searchpicker.model;

import java.io.Serializable;

/**
 * A courier company as the company list gives it.
 */
public class LogisticCompanyBean implements Serializable {

    private String logisticCode;
    private String logisticName;
    private String logisticImage;
    private String pinyinName;

    public LogisticCompanyBean() {
    }

    public LogisticCompanyBean(String logisticCode, String logisticName) {
        this.logisticCode = logisticCode;
        this.logisticName = logisticName;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getLogisticImage() {
        return logisticImage;
    }

    public void setLogisticImage(String logisticImage) {
        this.logisticImage = logisticImage;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }
}
