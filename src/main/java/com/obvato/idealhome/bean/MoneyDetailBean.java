/*
 * Holds a timestamp, a total amount and a count as strings, together with a list of DealerRecord
 * entries.
 */
package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 钱包明细
 */
public class MoneyDetailBean {

    private String timestamp;
    /**
     * Amount and count stay as text, so callers parse them before any arithmetic; nothing here
     * checks that count matches the list size.
     */
    private String totalmoney;
    private String count;
    private List<DealerRecord> list;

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

    public List<DealerRecord> getList() {
        return list;
    }

    public void setList(List<DealerRecord> list) {
        this.list = list;
    }
}
