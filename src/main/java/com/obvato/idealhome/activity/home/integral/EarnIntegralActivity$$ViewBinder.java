/*
 * Finds the five views of EarnIntegralActivity in the source by id, assigns them to the target's
 * fields, and wires a debounced click on tv_tab_back to target.onClick. The returned
 * EarnIntegralUnbinder keeps only that back view, because it is the only view given a listener.
 * unbind clears that listener and nulls all five fields. A second call to unbind is refused with
 * IllegalStateException.
 */
package com.obvato.idealhome.activity.home.integral;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class EarnIntegralActivity$$ViewBinder<T extends EarnIntegralActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    EarnIntegralUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // needs it.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_zhuangjifeng_number, "field 'tvZhuangjifengNumber'");
    target.tvZhuangjifengNumber = finder.castView(view, R.id.tv_zhuangjifeng_number, "field 'tvZhuangjifengNumber'");
    // lvIntegralActivity and rvHomeIntegralEarnList are both cast to ListView.
    view = finder.findRequiredView(source, R.id.lv_integral_activity, "field 'lvIntegralActivity'");
    target.lvIntegralActivity = finder.castView(view, R.id.lv_integral_activity, "field 'lvIntegralActivity'");
    view = finder.findRequiredView(source, R.id.rv_home_integral_earn_list, "field 'rvHomeIntegralEarnList'");
    target.rvHomeIntegralEarnList = finder.castView(view, R.id.rv_home_integral_earn_list, "field 'rvHomeIntegralEarnList'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own unbinder.
   */
  protected EarnIntegralUnbinder<T> createUnbinder(T target) {
    return new EarnIntegralUnbinder<T>(target);
  }

  protected static class EarnIntegralUnbinder<T extends EarnIntegralActivity> implements Unbinder {
    private T target;

    View backView;

    protected EarnIntegralUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Clearing target after the release makes a repeated unbind throw instead of touching the
      // views twice.
      target = null;
    }

    protected void releaseViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvZhuangjifengNumber = null;
      target.lvIntegralActivity = null;
      target.rvHomeIntegralEarnList = null;
    }
  }
}
