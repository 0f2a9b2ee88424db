package com.obvato.idealhome.event;

/**
 * 自定义的车辆品牌与车系
 */
public class UpgradeCarCustomEvent {

    private String brand;
    private String series;

    public UpgradeCarCustomEvent(String brand, String series) {
        this.brand = brand;
        this.series = series;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }
}
