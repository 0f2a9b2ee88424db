/*
 * Wires CarManageActivity's annotated fields to views found in a source by resource id, and later
 * undoes that wiring. bind looks up each required view, casts it to the field's type and assigns
 * it. For the back and upgrade views it also installs a debouncing click listener that forwards to
 * target.onClick. Those two views are kept in the unbinder so unbind can detach their listeners
 * before nulling every field. An unbinder works once: after unbind drops its target, a second call
 * throws.
 */
package com.obvato.idealhome.activity.me.carmanage;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CarManageActivity$$ViewBinder<T extends CarManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    CarManageActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_carmanage_check_list, "field 'rvCarmanageCheckList'");
    target.rvCarmanageCheckList = finder.castView(view, R.id.rv_carmanage_check_list, "field 'rvCarmanageCheckList'");
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    // The description names both the field and the onClick method, so a lookup failure for this id
    // reports both.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upgrade_car_sys, "field 'tvUpgradeCarSys' and method 'onClick'");
    target.tvUpgradeCarSys = finder.castView(view, R.id.tv_upgrade_car_sys, "field 'tvUpgradeCarSys'");
    unbinder.tvUpgradeCarSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_car_list, "field 'svCarList'");
    target.svCarList = finder.castView(view, R.id.sv_car_list, "field 'svCarList'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // The field is a plain View, so no cast is needed.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_house, "field 'msHouse'");
    target.msHouse = finder.castView(view, R.id.tv_car_upgrade_main_v2_house, "field 'msHouse'");
    return unbinder;
  }

  protected CarManageActivityUnbinder<T> createUnbinder(T target) {
    return new CarManageActivityUnbinder<>(target);
  }

  protected static class CarManageActivityUnbinder<T extends CarManageActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View tvUpgradeCarSysView;

    protected CarManageActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the only state showing whether the bindings are live, so a second unbind is
      // rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.rvCarmanageCheckList = null;
      target.tvTabTitle = null;
      // Listeners are removed through the saved views because the target fields are nulled in the
      // same pass.
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      tvUpgradeCarSysView.setOnClickListener(null);
      target.tvUpgradeCarSys = null;
      target.svCarList = null;
      target.vLine = null;
      target.msHouse = null;
    }
  }
}
