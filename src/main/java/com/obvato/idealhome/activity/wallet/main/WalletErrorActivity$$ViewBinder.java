/*
 * Binds the three views of the wallet error screen by id into the activity's fields and returns an
 * unbinder that nulls them again. No listeners are installed, so the unbinder keeps no view
 * references of its own.
 */
package com.obvato.idealhome.activity.wallet.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class WalletErrorActivity$$ViewBinder<T extends WalletErrorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so the layout has to contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = finder.castView(view, R.id.ll_text, "field 'llText'");
    view = finder.findRequiredView(source, R.id.tv_wallet_activate_error_show, "field 'tvWalletActivateErrorShow'");
    target.tvWalletActivateErrorShow = finder.castView(view, R.id.tv_wallet_activate_error_show, "field 'tvWalletActivateErrorShow'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends WalletErrorActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.tvTabTitle = null;
      target.llText = null;
      target.tvWalletActivateErrorShow = null;
    }
  }
}
