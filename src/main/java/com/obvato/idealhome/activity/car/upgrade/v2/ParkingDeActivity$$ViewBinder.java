/*
 * Connects ParkingDeActivity's back label, title and list fields to its layout and sends
 * back-label clicks to the activity's onClick, which takes no argument. bind returns a
 * ParkingDeBindings holding the back label; unbind on it removes that listener and nulls the three
 * fields, and a second unbind throws.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ParkingDeActivity$$ViewBinder<T extends ParkingDeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ParkingDeBindings<T> unbinder = createBindings(target);
    View view;
    // The description names both the field and the click method, so a missing back label fails
    // with a message naming both.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick has no parameter.
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.rlParkingList = finder.castView(finder.findRequiredView(source, R.id.rl_parking_list, "field 'rlParkingList'"), R.id.rl_parking_list, "field 'rlParkingList'");
    return unbinder;
  }

  protected ParkingDeBindings<T> createBindings(T target) {
    return new ParkingDeBindings<>(target);
  }

  protected static class ParkingDeBindings<T extends ParkingDeActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    protected ParkingDeBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first release, so repeated unbind calls fail here instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // The listener comes off the stored view before the target's fields are nulled.
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rlParkingList = null;
    }
  }
}
