/*
 * Looks up the five required views of a ReceiverAddressActivity from a source, stores them in the
 * activity's fields, and sends clicks on the back and add-address views to the activity's onClick
 * through debounced listeners. bind returns an unbinder that keeps those two clickable views so it
 * can later remove their listeners and null every bound field. Unbinding works once only: a second
 * call finds the target already cleared and throws.
 */
package com.obvato.idealhome.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReceiverAddressActivity$$ViewBinder<T extends com.obvato.idealhome.activity.order.ReceiverAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own unbinder before any
    // view is bound.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent, so every one of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept in the unbinder because the activity field is nulled on unbind, and the
    // listener still has to be removed from this exact view.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.rv_door_addr, "field 'rvDoorAddr'");
    target.rvDoorAddr = finder.castView(view, R.id.rv_door_addr, "field 'rvDoorAddr'");
    view = finder.findRequiredView(source, R.id.rv_door_cus, "field 'rvDoorCus'");
    target.rvDoorCus = finder.castView(view, R.id.rv_door_cus, "field 'rvDoorCus'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onClick'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Returns a fresh unbinder tied to this target for each bind call.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  protected static class ViewBinderUnbinder<T extends com.obvato.idealhome.activity.order.ReceiverAddressActivity> implements Unbinder {
    private T target;

    View backView;

    View addView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so subclasses can extend what is cleared through unbindViews but cannot skip the
     * once-only guard.
     */
    @Override
    public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing the target makes any later unbind call hit the guard above.
      target = null;
    }

    /**
     * Listeners are removed from the saved views, not through the fields, because the fields are
     * nulled in the same pass.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rvDoorAddr = null;
      target.rvDoorCus = null;
      addView.setOnClickListener(null);
      target.tvAddAddress = null;
    }
  }
}
