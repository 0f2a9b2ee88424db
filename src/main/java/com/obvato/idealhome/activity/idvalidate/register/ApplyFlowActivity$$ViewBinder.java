/*
 * Binds ApplyFlowActivity's back tab and title views from the source and forwards back tab clicks,
 * with the clicked view, to onClick(View). The returned Binding keeps the clicked view. unbind
 * detaches that view's listener and nulls both fields, and it throws if called again.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ApplyFlowActivity$$ViewBinder<T extends ApplyFlowActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.view = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    return unbinder;
  }

  protected Binding<T> createUnbinder(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends ApplyFlowActivity> implements Unbinder {
    private T target;

    View view;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Fields are cleared before target is nulled, because unbindViews writes through the target.
      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      // Removing the listener drops its captured reference to the activity.
      view.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
    }
  }
}
