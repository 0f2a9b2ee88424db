/*
 * Binds the result screen's views and click handlers onto an UpgradeResultForbActivity and returns
 * an Unbinder that undoes the binding. bind finds each required view in source through the Finder
 * and casts it into the target's field. For the three clickable views it also keeps the view in
 * the holder and attaches a debounced listener that forwards to target.onClick. The holder's
 * unbind later removes those listeners and nulls every bound field, and it may run only once.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UpgradeResultForbActivity$$ViewBinder<T extends UpgradeResultForbActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found. createHolder is protected, so a subclass can supply its own holder.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // findRequiredView fails with an error when the id is absent from source, and the description
    // text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    holder.tabBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and car number only get fields and no listener, so the holder keeps no reference to
    // them.
    target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvCarNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'"), R.id.tv_car_number, "field 'tvCarNumber'");
    view = finder.findRequiredView(source, R.id.ll_car_upgrade_result_gomy, "field 'llCarUpgradeResultGomy' and method 'onClick'");
    target.llCarUpgradeResultGomy = (LinearLayout) finder.castView(view, R.id.ll_car_upgrade_result_gomy, "field 'llCarUpgradeResultGomy'");
    holder.gomyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = (Button) finder.castView(view, R.id.bt_ok, "field 'btOk'");
    holder.okView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  /**
   * Keeps the target and the three views that carry listeners, so unbind can detach them without
   * looking them up again.
   */
  protected static class BindingHolder<T extends UpgradeResultForbActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View gomyView;

    View okView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Target is nulled only after clearViews has used it. Nulling it first would pass null into
      // clearViews.
      target = null;
    }

    protected void clearViews(T target) {
      // Each listener is removed along with its field, so the views stop calling back into an
      // activity that is going away.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvCarNumber = null;
      gomyView.setOnClickListener(null);
      target.llCarUpgradeResultGomy = null;
      okView.setOnClickListener(null);
      target.btOk = null;
    }
  }
}
