/*
 * Pairs a car brand with a series; both are set once in the constructor and, with no setters,
 * cannot be replaced afterwards.
 */
package com.obvato.idealhome.event;

import com.obvato.idealhome.bean.CarBrandBean;
import com.obvato.idealhome.bean.CarSeriesBean;

public class UpgradeCarEvent {
    private CarBrandBean brand;
    private CarSeriesBean series;

    public UpgradeCarEvent(CarBrandBean brand, CarSeriesBean series) {
        this.brand = brand;
        this.series = series;
    }

    public CarBrandBean getBrand() {
        return brand;
    }

    public CarSeriesBean getSeries() {
        return series;
    }
}
