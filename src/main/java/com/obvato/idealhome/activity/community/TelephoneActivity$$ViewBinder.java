/*
 * Wires TelephoneActivity's views and its back-button click. bind looks up each required view in
 * the source, casts it into the activity's field and returns a BindingHolder that remembers the
 * back view. Calling unbind on that holder detaches the click listener and nulls every bound
 * field. A second unbind throws, because the holder's target is already null.
 */
package com.obvato.idealhome.activity.community;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class TelephoneActivity$$ViewBinder<T extends TelephoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> bindingHolder = createUnbinder(target);

    View view;
    // The back view is kept in a local because it is used three times: it is cast into the field,
    // stored in the holder for later listener removal, and given the click listener.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    bindingHolder.tabBackView = view;
    // The debouncing listener routes taps to the activity's onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tabCommunityActivityTitle = finder.castView(finder.findRequiredView(source, R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'"), R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'");
    target.vpCommunityActivityPager = finder.castView(finder.findRequiredView(source, R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'"), R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'");
    return bindingHolder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends TelephoneActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a holder that has already been unbound, so unbind works only once per
      // bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tabCommunityActivityTitle = null;
      target.vpCommunityActivityPager = null;
    }
  }
}
