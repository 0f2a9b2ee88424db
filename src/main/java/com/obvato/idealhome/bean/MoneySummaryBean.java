/*
 * Holds the same timestamp, total and count strings as MoneyDetailBean, but without the record
 * list.
 */
package com.obvato.idealhome.bean;

/**
 * 钱包总结
 */
public class MoneySummaryBean {

    private String timestamp;
    /**
     * Kept as a string, so no rounding or numeric validation happens here.
     */
    private String totalmoney;
    private String count;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
