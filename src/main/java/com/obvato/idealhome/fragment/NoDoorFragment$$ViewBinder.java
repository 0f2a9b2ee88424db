/*
 * Binds NoDoorFragment's two arrow fields to the views with matching ids in the source and returns
 * an Unbinder that sets them back to null. No listeners are attached, so the unbinder keeps only
 * the target. A second unbind throws.
 */
package com.obvato.idealhome.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class NoDoorFragment$$ViewBinder<T extends NoDoorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NoDoorFragment$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_forward, "field 'ivForward'");
    target.ivForward = finder.castView(view, R.id.iv_forward, "field 'ivForward'");
    return unbinder;
  }

  protected NoDoorFragment$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
    return new NoDoorFragment$$ViewBinder.BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends NoDoorFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after release marks the bindings done, so calling unbind again hits this
      // check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.ivBack = null;
      target.ivForward = null;
    }
  }
}
