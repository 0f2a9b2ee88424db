/*
 * Binds the door-control activity's views by id into its fields and sends clicks on the back tab,
 * the right tab and the apply-new-door layout to the activity's onClick through debounced
 * listeners. bind keeps the three clickable views on an unbinder made by createUnbinder and
 * returns it. unbind later removes those listeners and nulls every bound field. It can run once
 * per bind: a second call finds the target already cleared and throws.
 */
package com.obvato.idealhome.activity.me.door;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.CRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DoorControlV2Activity$$ViewBinder<T extends DoorControlV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is found;
    // doUnbind detaches listeners through those stored views.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the id is absent, so every binding here
    // requires the layout to contain the id.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title and both lists take no listener, so their views are not kept on the unbinder.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tv_tab_right' and method 'onClick'");
    target.tv_tab_right = finder.castView(view, R.id.tv_tab_right, "field 'tv_tab_right'");
    unbinder.tvTabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvMeDoor = finder.castView(finder.findRequiredView(source, R.id.rv_me_door, "field 'rvMeDoor'"), R.id.rv_me_door, "field 'rvMeDoor'");
    target.rvMeDoor2 = finder.castView(finder.findRequiredView(source, R.id.rv_me_door2, "field 'rvMeDoor2'"), R.id.rv_me_door2, "field 'rvMeDoor2'");
    view = finder.findRequiredView(source, R.id.ll_apply_new_door, "field 'llApplyNewDoor' and method 'onClick'");
    target.llApplyNewDoor = finder.castView(view, R.id.ll_apply_new_door, "field 'llApplyNewDoor'");
    unbinder.llApplyNewDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the three views that got listeners; a null target marks the bindings as
   * already cleared.
   */
  protected static class ViewUnbinder<T extends DoorControlV2Activity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View tvTabRightView;

    View llApplyNewDoorView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of touching released views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      doUnbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views before the fields are nulled, so the activity
     * keeps no references to the views afterwards.
     */
    protected void doUnbind(T target) {
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      tvTabRightView.setOnClickListener(null);
      target.tv_tab_right = null;
      target.rvMeDoor = null;
      target.rvMeDoor2 = null;
      llApplyNewDoorView.setOnClickListener(null);
      target.llApplyNewDoor = null;
    }
  }
}
