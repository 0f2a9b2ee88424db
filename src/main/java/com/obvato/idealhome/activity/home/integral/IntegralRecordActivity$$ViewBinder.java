/*
 * Finds the points record screen's views in the given source and stores each one on the target.
 * The back view is also wired so that clicks reach the target's onClick. The returned Binding
 * keeps that back view so unbind can remove its listener and null every field that was set. bind
 * must come before the activity uses these fields, and unbind may run only once.
 */
package com.obvato.idealhome.activity.home.integral;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class IntegralRecordActivity$$ViewBinder<T extends com.obvato.idealhome.activity.home.integral.IntegralRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> binding = createBinding(target);
    View view;
    // The back view is bound both as a field and as a click target, so its error text names both.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept on the Binding so its listener can still be removed after the target's
    // field has been set to null.
    binding.backButton = view;
    // The debouncing listener passes each accepted click on to target.onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huiyuan, "field 'tvHuiYuan'");
    target.tvHuiYuan = finder.castView(view, R.id.tv_huiyuan, "field 'tvHuiYuan'");
    view = finder.findRequiredView(source, R.id.tv_jifeng, "field 'tvJiFeng'");
    target.tvJiFeng = finder.castView(view, R.id.tv_jifeng, "field 'tvJiFeng'");
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.lv_home_integral_record_list, "field 'lvHomeIntegralRecordList'");
    target.lvHomeIntegralRecordList = finder.castView(view, R.id.lv_home_integral_record_list, "field 'lvHomeIntegralRecordList'");
    view = finder.findRequiredView(source, R.id.tv_normal_avatar, "field 'tvNormalAvatar'");
    target.tvNormalAvatar = finder.castView(view, R.id.tv_normal_avatar, "field 'tvNormalAvatar'");
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends com.obvato.idealhome.activity.home.integral.IntegralRecordActivity> implements Unbinder {
    private T target;

    /**
     * Stays set until this Binding is discarded; releaseViews uses it to remove the click
     * listener.
     */
    View backButton;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(final T target) {
      // The listener is removed first, so the back view can no longer call into the unbound
      // activity.
      backButton.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvHuiYuan = null;
      target.tvJiFeng = null;
      target.tvTabTitle = null;
      target.lvHomeIntegralRecordList = null;
      target.tvNormalAvatar = null;
    }
  }
}
