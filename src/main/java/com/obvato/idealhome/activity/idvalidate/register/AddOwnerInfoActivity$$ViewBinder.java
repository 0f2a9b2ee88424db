/*
 * Binds the activity's views by id and wires clicks on the back and next controls to its onClick.
 * Each lookup is required, so a missing id fails during bind instead of leaving a null field. The
 * returned unbinder keeps the two clickable views so it can detach their listeners and null every
 * bound field, and it can do this only once.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AddOwnerInfoActivity$$ViewBinder<T extends AddOwnerInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Held on the unbinder so releaseViews can detach this listener without going through the
    // target's field.
    unbinder.tabBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.lvOwners = finder.castView(finder.findRequiredView(source, R.id.lv_owners, "field 'lvOwners'"), R.id.lv_owners, "field 'lvOwners'");
    target.lvMembers = finder.castView(finder.findRequiredView(source, R.id.lv_members, "field 'lvMembers'"), R.id.lv_members, "field 'lvMembers'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder that releases further views.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends AddOwnerInfoActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View nextStepView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after release, so a second unbind throws instead of touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.lvOwners = null;
      target.lvMembers = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
