package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 一个月的积分记录
 */
public class IntegralMonthGroup {

    private String month;
    private List<IntegralRecord> intlPsonMonthBeen;

    public void setMonth(String month) {
        this.month = month;
    }

    public void setIntlPsonMonthBeen(List<IntegralRecord> intlPsonMonthBeen) {
        this.intlPsonMonthBeen = intlPsonMonthBeen;
    }
}
