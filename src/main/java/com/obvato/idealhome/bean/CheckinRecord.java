package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 商家一个月的核销汇总，list 为当月每日汇总
 */
public class CheckinRecord {

    private String month;
    private String count;
    private String sum;
    private List<MoneySummaryBean> list;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<MoneySummaryBean> getList() {
        return list;
    }

    public void setList(List<MoneySummaryBean> list) {
        this.list = list;
    }
}
