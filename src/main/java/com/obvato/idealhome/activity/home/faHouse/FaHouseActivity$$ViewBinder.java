/*
 * Binds FaHouseActivity's back label, title label and container to their layout views and sends
 * back-label clicks to the activity's onClick. The returned unbinder keeps the back view so it can
 * later remove the click listener and null the three fields.
 */
package com.obvato.idealhome.activity.home.faHouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class FaHouseActivity$$ViewBinder<T extends FaHouseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the back view can be stored on it as soon as it is found.
    ViewUnbinder<T> unbinder = createBinding(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap cannot trigger onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");

    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder.
   */
  protected ViewUnbinder<T> createBinding(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends FaHouseActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearBindings(target);

      target = null;
    }

    protected void clearBindings(T target) {
      // Removing the listener drops the anonymous class's reference to the target.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.llContainer = null;
    }
  }
}
