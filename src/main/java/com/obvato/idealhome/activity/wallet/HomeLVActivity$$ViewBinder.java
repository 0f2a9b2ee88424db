/*
 * Wires a HomeLVActivity's views to its fields and later releases them. bind looks up each of
 * seven views by id in the source, casts each into the matching target field, and routes clicks on
 * the back view to target.onClick. It returns a BindingUnbinder that keeps that clicked view, so
 * unbind can detach its listener and null every bound field; a second unbind throws.
 */
package com.obvato.idealhome.activity.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class HomeLVActivity$$ViewBinder<T extends HomeLVActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when the id is absent from the
   * source, so a layout missing any of these ids stops binding at that view instead of leaving a
   * null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    com.obvato.idealhome.activity.wallet.HomeLVActivity$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept on the unbinder so releaseViews can remove the listener set on the next line.
    unbinder.clickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_wallet_name, "field 'tvWalletName'");
    target.tvWalletName = finder.castView(view, R.id.tv_wallet_name, "field 'tvWalletName'");
    view = finder.findRequiredView(source, R.id.tv_wallet_desc1, "field 'tvWalletDesc'");
    target.tvWalletDesc = finder.castView(view, R.id.tv_wallet_desc1, "field 'tvWalletDesc'");
    view = finder.findRequiredView(source, R.id.sm_wallet_alumn, "field 'smWalletAlumn'");
    target.smWalletAlumn = finder.castView(view, R.id.sm_wallet_alumn, "field 'smWalletAlumn'");
    view = finder.findRequiredView(source, R.id.sm_wallet_icon, "field 'smWalletIcon'");
    target.smWalletIcon = finder.castView(view, R.id.sm_wallet_icon, "field 'smWalletIcon'");
    view = finder.findRequiredView(source, R.id.tv_wallet_describe, "field 'tvWalletDescribe'");
    target.tvWalletDescribe = finder.castView(view, R.id.tv_wallet_describe, "field 'tvWalletDescribe'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that releases extra views.
   */
  protected com.obvato.idealhome.activity.wallet.HomeLVActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(
      T target) {
    return new com.obvato.idealhome.activity.wallet.HomeLVActivity$$ViewBinder.BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends HomeLVActivity> implements Unbinder {
    private T target;

    View clickView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after release, so a second unbind throws
      // instead of clearing the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);

      target = null;
    }

    /**
     * The listener is removed first because its closure holds the activity; the fields are then
     * nulled so the activity stops holding the views.
     */
    protected void releaseViews(T target) {
      clickView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvWalletName = null;
      target.tvWalletDesc = null;
      target.smWalletAlumn = null;
      target.smWalletIcon = null;
      target.tvWalletDescribe = null;
    }
  }
}
