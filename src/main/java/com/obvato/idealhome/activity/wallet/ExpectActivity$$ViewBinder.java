/*
 * Binds ExpectActivity's back and title views: bind finds and casts both by id, and routes clicks
 * on the back view through a debouncing listener to the activity's no-argument onClick. The
 * returned unbinder keeps the back view so unbind can remove that listener and null both fields; a
 * second unbind throws because the stored activity is already null.
 */
package com.obvato.idealhome.activity.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ExpectActivity$$ViewBinder<T extends ExpectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ExpectActivity> implements Unbinder {
    private T activity;

    View tabBackView;

    protected ViewUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activity);
      activity = null;
    }

    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
    }
  }
}
