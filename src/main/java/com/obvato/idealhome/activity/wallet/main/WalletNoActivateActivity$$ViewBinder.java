/*
 * Binds the four views of the wallet-not-activated screen into the activity. It also gives the go
 * button a debouncing click listener that calls the activity's no-argument onClick. The unbinder
 * keeps its own reference to that button so unbindFields can remove the listener. unbind may run
 * only once; a second call throws.
 */
package com.obvato.idealhome.activity.wallet.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class WalletNoActivateActivity$$ViewBinder<T extends WalletNoActivateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_wallet_activate1, "field 'tvWalletActivate1'");
    target.tvWalletActivate1 = finder.castView(view, R.id.tv_wallet_activate1, "field 'tvWalletActivate1'");
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = finder.castView(view, R.id.ll_text, "field 'llText'");
    // The description names both the field and the method because this id carries both bindings.
    view = finder.findRequiredView(source, R.id.btn_wallet_activate_no_go, "field 'btnWalletActivateNoGo' and method 'onClick'");
    target.btnWalletActivateNoGo = finder.castView(view, R.id.btn_wallet_activate_no_go, "field 'btnWalletActivateNoGo'");
    // Saved so the listener can be detached even after target.btnWalletActivateNoGo has been set
    // to null.
    unbinder.goButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, to match onClick's empty parameter list.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends WalletNoActivateActivity> implements Unbinder {
    private T target;

    View goButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.tvTabTitle = null;
      target.tvWalletActivate1 = null;
      target.llText = null;
      // The listener is removed through the reference saved during bind, not through the target
      // field.
      goButtonView.setOnClickListener(null);
      target.btnWalletActivateNoGo = null;
    }
  }
}
