package com.obvato.idealhome.bean;

/**
 * 城市信息（调用方只创建实例）
 */
public class CityInfoBean {
}
