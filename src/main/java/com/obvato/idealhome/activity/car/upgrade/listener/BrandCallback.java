/*
 * Callback that receives the CarBrandBean chosen when a brand is selected.
 */
package com.obvato.idealhome.activity.car.upgrade.listener;

import com.obvato.idealhome.bean.CarBrandBean;

public interface BrandCallback {
    void onBrandSelected(CarBrandBean carBrandBean);
}
