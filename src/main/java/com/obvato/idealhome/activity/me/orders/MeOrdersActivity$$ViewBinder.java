/*
 * Butter Knife binder that links MeOrdersActivity's four view fields and its back-button click to
 * the inflated layout. bind looks up each view by id as required, casts it into the target's field
 * and returns an unbinder that holds the clickable view. A later unbind removes that click
 * listener and nulls the four fields. A second unbind throws.
 */
package com.obvato.idealhome.activity.me.orders;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class MeOrdersActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.orders.MeOrdersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    com.obvato.idealhome.activity.me.orders.MeOrdersActivity$$ViewBinder.ViewBinderUnbinder<T> viewBinderUnbinder = createBinding(target);
    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so that unbind can remove the click listener.
    viewBinderUnbinder.clickView = view;
    // The debouncing listener filters rapid repeated clicks before calling onClick, which finishes
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tabCommunityActivityTitle = finder.castView(finder.findRequiredView(source, R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'"), R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'");
    target.vpCommunityActivityPager = finder.castView(finder.findRequiredView(source, R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'"), R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'");
    return viewBinderUnbinder;
  }

  /**
   * Override point that supplies the unbinder which bind fills in and returns.
   */
  protected ViewBinderUnbinder<T> createBinding(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends com.obvato.idealhome.activity.me.orders.MeOrdersActivity> implements Unbinder {
    View clickView;
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard makes a repeated call throw instead
      // of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      clickView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tabCommunityActivityTitle = null;
      target.vpCommunityActivityPager = null;
    }
  }
}
