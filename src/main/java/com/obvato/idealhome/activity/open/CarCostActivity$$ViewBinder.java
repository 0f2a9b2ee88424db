/*
 * Binds the parking-fee screen's views from the layout into the activity's fields, failing on any
 * missing required view. Taps on the back view are forwarded to the activity's onClick through
 * ButterKnife's debouncing listener. The returned unbinder keeps the clickable view so unbind can
 * detach its listener and clear every bound field. Unbinding a second time throws.
 */
package com.obvato.idealhome.activity.open;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class CarCostActivity$$ViewBinder<T extends CarCostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view can be stored on it while binding.
    CarCostUnbinder<T> unbinder = createUnbinder(target);
    target.rvCarcostList = finder.castView(finder.findRequiredView(source, R.id.rv_carcost_list, "field 'rvCarcostList'"), R.id.rv_carcost_list, "field 'rvCarcostList'");
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The back view is the only one given a listener here, so it is the view unbindViews has to
    // detach.
    unbinder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.linearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_open_car_cost_all, "field 'linearLayout'"), R.id.ll_open_car_cost_all, "field 'linearLayout'");
    return unbinder;
  }

  /**
   * Kept as a protected hook so a subclass can return its own unbinder subtype.
   */
  protected CarCostUnbinder<T> createUnbinder(T target) {
    return new CarCostUnbinder<>(target);
  }

  protected static class CarCostUnbinder<T extends CarCostActivity> implements Unbinder {
    private T target;

    View rootView;

    protected CarCostUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so this guard makes any repeated call fail
      // loudly instead of touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.rvCarcostList = null;
      target.tvTabTitle = null;
      // Removing the listener drops the anonymous class's reference to the target along with the
      // field references.
      rootView.setOnClickListener(null);
      target.tvTabBack = null;
      target.linearLayout = null;
    }
  }
}
