/*
 * Looks up the activity's five bound views by id, casts them onto its fields, and sends clicks on
 * the back text and on the apply-new-door layout to the activity's onClick. The unbinder it
 * returns keeps those two clickable views, so that unbind can detach their listeners and null
 * every field. The unbinder can be used once only.
 */
package com.obvato.idealhome.activity.me.door;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DoorControlActivity$$ViewBinder<T extends DoorControlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as the view is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and its error names the field
    // and method given in this description.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // The debouncing listener drops a second click that arrives before the first is dispatched, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.rvMeDoor = finder.castView(finder.findRequiredView(source, R.id.rv_me_door, "field 'rvMeDoor'"), R.id.rv_me_door, "field 'rvMeDoor'");
    target.rvMeDoor2 = finder.castView(finder.findRequiredView(source, R.id.rv_me_door2, "field 'rvMeDoor2'"), R.id.rv_me_door2, "field 'rvMeDoor2'");
    view = finder.findRequiredView(source, R.id.ll_apply_new_door, "field 'llApplyNewDoor' and method 'onClick'");
    target.llApplyNewDoor = finder.castView(view, R.id.ll_apply_new_door, "field 'llApplyNewDoor'");
    unbinder.applyNewDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends DoorControlActivity> implements Unbinder {
    private T target;

    /**
     * Kept apart from the target's field so that unbind can still clear this view's listener.
     */
    View tabBackView;

    View applyNewDoorView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is set to null after the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rvMeDoor = null;
      target.rvMeDoor2 = null;
      applyNewDoorView.setOnClickListener(null);
      target.llApplyNewDoor = null;
    }
  }
}
