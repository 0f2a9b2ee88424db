package com.obvato.idealhome.bean;

/**
 * A pick-up time slot; isValid "0" marks a slot that can no longer be chosen.
 */
public class DateBreadCrumb {

    private String dateStr;
    private String isValid;
    private boolean select;
    private String type;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
