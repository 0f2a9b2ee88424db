/*
 * Finds the four views the points exchange screen uses in the given source, casts each to its
 * field's type and stores it on the target. It then returns a Binding whose unbind clears those
 * same fields. bind must run before the activity touches any of these fields, and unbind may run
 * only once.
 */
package com.obvato.idealhome.activity.home.integral;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ExpendIntegralV2Activity$$ViewBinder<T extends com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Binding is made first and keeps the target, so the object returned can later clear the
    // fields that are set below.
    Binding<T> binding = createBinding(target);
    View view;
    // findRequiredView fails on a missing id and uses the quoted field name in its error text.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    view = finder.findRequiredView(source, R.id.wv_community_bsbx, "field 'wvCommunityBsbx'");
    target.wvCommunityBsbx = finder.castView(view, R.id.wv_community_bsbx, "field 'wvCommunityBsbx'");
    return binding;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own Binding subclass.
   */
  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of doing nothing, because the first call sets target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind set, so the activity keeps no views once it is
     * unbound.
     */
    protected void releaseViews(final T target) {
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvTabRight = null;
      target.wvCommunityBsbx = null;
    }
  }
}
