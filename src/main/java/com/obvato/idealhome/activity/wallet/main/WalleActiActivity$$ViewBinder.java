/*
 * Looks up twelve views of the wallet screen by id in the given source and stores each in the
 * matching field of the target activity. On eight of those views it also installs a debouncing
 * click listener that passes the clicked view to target.onClick. bind returns a ViewUnbinder that
 * keeps its own reference to each of the eight clickable views. Later, unbind uses those
 * references to detach the listeners and then nulls every bound field on the activity.
 */
package com.obvato.idealhome.activity.wallet.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class WalleActiActivity$$ViewBinder<T extends WalleActiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string appears only in the error butterknife reports for a missing or
    // mistyped view. It names both the field and the method because this id carries both bindings.
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle' and method 'onClick'");
    // castView returns the found view as the field's declared type, here a TextView.
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    // Recorded so unbindFields can still remove this listener after target.tvTabTitle has been set
    // to null.
    unbinder.tabTitleView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which branches on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sweep, "field 'ivSweep' and method 'onClick'");
    target.ivSweep = finder.castView(view, R.id.iv_sweep, "field 'ivSweep'");
    unbinder.sweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_payment, "field 'ivPayment' and method 'onClick'");
    target.ivPayment = finder.castView(view, R.id.iv_payment, "field 'ivPayment'");
    unbinder.paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onClick'");
    target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
    unbinder.billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The balance text and the indicator image get no listener; the activity only writes to them
    // from code.
    view = finder.findRequiredView(source, R.id.tv_wallet_account_balance, "field 'tvWalletAccountBalance'");
    target.tvWalletAccountBalance = finder.castView(view, R.id.tv_wallet_account_balance, "field 'tvWalletAccountBalance'");
    view = finder.findRequiredView(source, R.id.iv_indicate, "field 'ivIndicate'");
    target.ivIndicate = finder.castView(view, R.id.iv_indicate, "field 'ivIndicate'");
    view = finder.findRequiredView(source, R.id.ll_wallet_balance, "field 'llWalletBalance' and method 'onClick'");
    target.llWalletBalance = finder.castView(view, R.id.ll_wallet_balance, "field 'llWalletBalance'");
    unbinder.walletBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wallet_fill, "field 'rlWalletFill' and method 'onClick'");
    target.rlWalletFill = finder.castView(view, R.id.rl_wallet_fill, "field 'rlWalletFill'");
    unbinder.fillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wallet_withdraw, "field 'rlWalletWithdraw' and method 'onClick'");
    target.rlWalletWithdraw = finder.castView(view, R.id.rl_wallet_withdraw, "field 'rlWalletWithdraw'");
    unbinder.withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wallet_bank, "field 'rlWalletBank' and method 'onClick'");
    target.rlWalletBank = finder.castView(view, R.id.rl_wallet_bank, "field 'rlWalletBank'");
    unbinder.bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The show/hide panel and the merchant list are bound without listeners. Item clicks on the
    // list are wired in the activity's initViews instead.
    view = finder.findRequiredView(source, R.id.ll_show_and_hide, "field 'llShowAndHide'");
    target.llShowAndHide = finder.castView(view, R.id.ll_show_and_hide, "field 'llShowAndHide'");
    view = finder.findRequiredView(source, R.id.lv_community_privilege_merchant, "field 'lvCommunityPrivilegeMerchant'");
    target.lvCommunityPrivilegeMerchant = finder.castView(view, R.id.lv_community_privilege_merchant, "field 'lvCommunityPrivilegeMerchant'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to supply an unbinder that clears further bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus one View for each click-bound id.
   */
  protected static class ViewUnbinder<T extends WalleActiActivity> implements Unbinder {
    private T target;

    /**
     * These eight fields mirror the clickable ids above. They are package-visible so bind can fill
     * them directly.
     */
    View tabTitleView;

    View sweepView;

    View paymentView;

    View billView;

    View walletBalanceView;

    View fillView;

    View withdrawView;

    View bankView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference means the unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * For each clickable view, the listener is removed first through the unbinder's own reference,
     * and then the target field is nulled. The four plain views are only nulled.
     */
    protected void unbindFields(T target) {
      tabTitleView.setOnClickListener(null);
      target.tvTabTitle = null;
      sweepView.setOnClickListener(null);
      target.ivSweep = null;
      paymentView.setOnClickListener(null);
      target.ivPayment = null;
      billView.setOnClickListener(null);
      target.llBill = null;
      target.tvWalletAccountBalance = null;
      target.ivIndicate = null;
      walletBalanceView.setOnClickListener(null);
      target.llWalletBalance = null;
      fillView.setOnClickListener(null);
      target.rlWalletFill = null;
      withdrawView.setOnClickListener(null);
      target.rlWalletWithdraw = null;
      bankView.setOnClickListener(null);
      target.rlWalletBank = null;
      target.llShowAndHide = null;
      target.lvCommunityPrivilegeMerchant = null;
    }
  }
}
