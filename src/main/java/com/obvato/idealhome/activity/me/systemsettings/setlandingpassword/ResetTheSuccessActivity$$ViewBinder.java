/*
 * Connects ResetTheSuccessActivity to its layout. bind looks up the title, OK and back views in
 * the source and stores them in the activity's fields. It sends OK clicks to onCleanClick and
 * returns an unbinder that later clears those fields and that listener.
 */
package com.obvato.idealhome.activity.me.systemsettings.setlandingpassword;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResetTheSuccessActivity$$ViewBinder<T extends ResetTheSuccessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ResetSuccessUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks the id, and castView fails when the view is not
    // the field's type, so a layout change shows up here at bind time.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mChackNext' and method 'onCleanClick'");
    target.mChackNext = finder.castView(view, R.id.tv_ok, "field 'mChackNext'");
    // The unbinder keeps its own reference to the OK view so it can remove the click listener,
    // because unbindViews also nulls the target's field for that view.
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    target.tvTabBack = finder.castView(finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack'"), R.id.tv_tab_back, "field 'tvTabBack'");
    return unbinder;
  }

  protected ResetSuccessUnbinder<T> createUnbinder(T target) {
    return new ResetSuccessUnbinder<T>(target);
  }

  protected static class ResetSuccessUnbinder<T extends ResetTheSuccessActivity> implements Unbinder {
    private T target;

    View okView;

    protected ResetSuccessUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so each bind allows one unbind and a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTabTitle = null;
      okView.setOnClickListener(null);
      target.mChackNext = null;
      target.tvTabBack = null;
    }
  }
}
