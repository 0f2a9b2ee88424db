/*
 * Callback that receives the CarSeriesBean chosen when a series is selected.
 */
package com.obvato.idealhome.activity.car.upgrade.listener;

import com.obvato.idealhome.bean.CarSeriesBean;

public interface SeriesCallback {
    void onSeriesSelected(CarSeriesBean carSeriesBean);
}
