/*
 * Binds the pass-result screen's views and click handlers onto an UpgradeResultPassActivity and
 * returns an Unbinder that undoes the binding. Each required view is found in source through the
 * Finder and cast into the target's field. The back tab, the link row and the OK button are also
 * kept in the holder, and each gets a debounced listener that forwards to target.onClick. The
 * holder's unbind removes those listeners and nulls the fields, and may run once.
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

public class UpgradeResultPassActivity$$ViewBinder<T extends UpgradeResultPassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder exists before any lookup so each clickable view can be saved into it right after
    // it is found.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // A missing id makes findRequiredView fail, with the description text naming the field and
    // method.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    holder.tabBackView = view;
    // The debounced listener drops a click that comes while an earlier one is still in progress,
    // so rapid taps call onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only assigned to a field and has no listener, so the holder does not track it.
    target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.ll_car_upgrade_result_gomy, "field 'llCarUpgradeResultGomy' and method 'onClick'");
    target.llCarUpgradeResultGomy = (LinearLayout) finder.castView(view, R.id.ll_car_upgrade_result_gomy, "field 'llCarUpgradeResultGomy'");
    holder.gomyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The OK button here uses a different id and field than on the forbidden screen, so each
    // binder matches only its own layout.
    view = finder.findRequiredView(source, R.id.btn_car_upgrade_result_ok, "field 'btnCarUpgradeResultOk' and method 'onClick'");
    target.btnCarUpgradeResultOk = (Button) finder.castView(view, R.id.btn_car_upgrade_result_ok, "field 'btnCarUpgradeResultOk'");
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
   * Holds the target plus the three listener-carrying views that unbind has to detach.
   */
  protected static class BindingHolder<T extends UpgradeResultPassActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View gomyView;

    View okView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // The listeners are cleared together with the fields, so none of the views can call into the
      // activity after unbinding.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      gomyView.setOnClickListener(null);
      target.llCarUpgradeResultGomy = null;
      okView.setOnClickListener(null);
      target.btnCarUpgradeResultOk = null;
    }
  }
}
