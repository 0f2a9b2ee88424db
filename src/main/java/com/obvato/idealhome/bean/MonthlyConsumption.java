package com.obvato.idealhome.bean;

/**
 * 月度消费记录（调用方只声明其列表）
 */
public class MonthlyConsumption {
}
