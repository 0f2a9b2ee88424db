package com.obvato.idealhome.bean;

/**
 * One month-day entry of the dealer history.
 */
public class DateBean {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
