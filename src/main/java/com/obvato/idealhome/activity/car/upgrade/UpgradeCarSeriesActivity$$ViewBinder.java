/*
 * Connects the views of UpgradeCarSeriesActivity's layout to its fields and sends clicks on three
 * of them to its onClick(View). bind finds each view by id in source and casts it into the
 * matching field of target. For the back, OK and right-tab views it also stores the view in the
 * Binding and sets a debouncing click listener. The Binding holds target until unbind, which
 * clears those three listeners and nulls every field bind filled, so each field set here needs a
 * matching step in unbindViews.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UpgradeCarSeriesActivity$$ViewBinder<T extends UpgradeCarSeriesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The Binding comes from createBinding, which a subclass may override. It records the click
    // views so unbind can reach them after bind returns.
    Binding<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails when the id is not in source, and the description string names the
    // field and method in that error, so a layout missing this id stops binding here.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so unbindViews can remove the listener later, because the local view variable is reused
    // for the next id.
    unbinder.backView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession and then calls
    // doClick. The view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound as a field only, with no listener, so unbindViews just nulls it.
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_series_brand_show, "field 'tvCarUpgradeMainSeriesBrandShow'");
    target.tvCarUpgradeMainSeriesBrandShow = finder.castView(view, R.id.tv_car_upgrade_main_series_brand_show, "field 'tvCarUpgradeMainSeriesBrandShow'");
    view = finder.findRequiredView(source, R.id.ll_car_upgrade_main_series_brand, "field 'llCarUpgradeMainSeriesBrand'");
    target.llCarUpgradeMainSeriesBrand = finder.castView(view, R.id.ll_car_upgrade_main_series_brand, "field 'llCarUpgradeMainSeriesBrand'");
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_series_show, "field 'tvCarUpgradeMainSeriesShow'");
    target.tvCarUpgradeMainSeriesShow = finder.castView(view, R.id.tv_car_upgrade_main_series_show, "field 'tvCarUpgradeMainSeriesShow'");
    view = finder.findRequiredView(source, R.id.lv_car_upgrade_series_list_1, "field 'lvCarUpgradeSeriesList1'");
    target.lvCarUpgradeSeriesList1 = finder.castView(view, R.id.lv_car_upgrade_series_list_1, "field 'lvCarUpgradeSeriesList1'");
    view = finder.findRequiredView(source, R.id.ll_car_upgrade_main_series_list, "field 'llCarUpgradeMainSeriesList'");
    target.llCarUpgradeMainSeriesList = finder.castView(view, R.id.ll_car_upgrade_main_series_list, "field 'llCarUpgradeMainSeriesList'");
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_series_other_title, "field 'tvCarUpgradeMainSeriesOtherTitle'");
    target.tvCarUpgradeMainSeriesOtherTitle = finder.castView(view, R.id.tv_car_upgrade_main_series_other_title, "field 'tvCarUpgradeMainSeriesOtherTitle'");
    view = finder.findRequiredView(source, R.id.et_car_upgrade_series_input_brand, "field 'etCarUpgradeSeriesInputBrand'");
    target.etCarUpgradeSeriesInputBrand = finder.castView(view, R.id.et_car_upgrade_series_input_brand, "field 'etCarUpgradeSeriesInputBrand'");
    view = finder.findRequiredView(source, R.id.et_car_upgrade_series_input_series, "field 'etCarUpgradeSeriesInputSeries'");
    target.etCarUpgradeSeriesInputSeries = finder.castView(view, R.id.et_car_upgrade_series_input_series, "field 'etCarUpgradeSeriesInputSeries'");
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_series_input_ok, "field 'tvCarUpgradeSeriesInputOk' and method 'onClick'");
    target.tvCarUpgradeSeriesInputOk = finder.castView(view, R.id.tv_car_upgrade_series_input_ok, "field 'tvCarUpgradeSeriesInputOk'");
    // Same pattern as the back view: the OK view is stored for unbind, and its clicks reach the
    // same onClick, which tells them apart by id.
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  /**
   * Holds target between bind and unbind; a non-null target is the only sign that the binding is
   * still live.
   */
  protected static class Binding<T extends UpgradeCarSeriesActivity> implements Unbinder {
    private T target;

    View backView;

    View okView;

    View rightView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of running unbindViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping target releases the activity and makes any later unbind call fail fast.
      target = null;
    }

    protected void unbindViews(T target) {
      // Each listener is cleared through the view saved in bind, and every field bind filled is
      // set back to null in the same order bind used.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvCarUpgradeMainSeriesBrandShow = null;
      target.llCarUpgradeMainSeriesBrand = null;
      target.tvCarUpgradeMainSeriesShow = null;
      target.lvCarUpgradeSeriesList1 = null;
      target.llCarUpgradeMainSeriesList = null;
      target.tvCarUpgradeMainSeriesOtherTitle = null;
      target.etCarUpgradeSeriesInputBrand = null;
      target.etCarUpgradeSeriesInputSeries = null;
      okView.setOnClickListener(null);
      target.tvCarUpgradeSeriesInputOk = null;
      rightView.setOnClickListener(null);
      target.tvTabRight = null;
    }
  }
}
