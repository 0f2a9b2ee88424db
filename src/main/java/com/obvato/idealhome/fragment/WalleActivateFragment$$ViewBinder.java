/*
 * Connects a WalleActivateFragment to the views in its layout. bind finds each view by id in
 * source, casts it to the field's type and stores it on the target. For each clickable view it
 * also installs a debouncing listener that forwards to the target's onClick(View). The returned
 * WalleActivateBinding keeps those clickable views and the target, so unbind can later detach the
 * listeners and null the fields. bind must run before the target reads any of these fields, and
 * each binding can be unbound once.
 */
package com.obvato.idealhome.fragment;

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

public class WalleActivateFragment$$ViewBinder<T extends WalleActivateFragment> implements ViewBinder<T> {
    /**
     * Each lookup passes a description naming the field, and for clickable views also the method,
     * which ButterKnife uses in its error when a required view is missing or has the wrong type.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Finder finder2 = finder;
        T t = target;
        // The binding is created first so that each clickable view can be recorded on it while it
        // is wired; clearFields later uses those references to remove the listeners.
        WalleActivateBinding binding = createBinding(t);
        t.tvWalletAccountBalance = (TextView) finder2.castView((View) finder2.findRequiredView(source, R.id.tv_wallet_account_balance, "field 'tvWalletAccountBalance'"), R.id.tv_wallet_account_balance, "field 'tvWalletAccountBalance'");
        t.lvCommunityPrivilegeMerchant = (ListView) finder2.castView((View) finder2.findRequiredView(source, R.id.lv_community_privilege_merchant, "field 'lvCommunityPrivilegeMerchant'"), R.id.lv_community_privilege_merchant, "field 'lvCommunityPrivilegeMerchant'");
        // A clickable view is held in a local so that the same View object gets the cast field,
        // the binding record and the listener.
        View view = (View) finder2.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle' and method 'onClick'");
        t.tvTabTitle = (TextView) finder2.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
        binding.tvTabTitleView = view;
        final T t2 = target;
        // Each view gets its own DebouncingOnClickListener, which filters rapid repeat taps before
        // doClick runs; all of them call the same onClick(View), which tells the views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t2.onClick(p0);
            }
        });
        View view2 = (View) finder2.findRequiredView(source, R.id.iv_sweep, "field 'ivSweep' and method 'onClick'");
        t.ivSweep = (ImageView) finder2.castView(view2, R.id.iv_sweep, "field 'ivSweep'");
        binding.ivSweepView = view2;
        final T t3 = target;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t3.onClick(p0);
            }
        });
        View view3 = (View) finder2.findRequiredView(source, R.id.iv_payment, "field 'ivPayment' and method 'onClick'");
        t.ivPayment = (ImageView) finder2.castView(view3, R.id.iv_payment, "field 'ivPayment'");
        binding.ivPaymentView = view3;
        final T t4 = target;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t4.onClick(p0);
            }
        });
        View view4 = (View) finder2.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onClick'");
        t.llBill = (LinearLayout) finder2.castView(view4, R.id.ll_bill, "field 'llBill'");
        binding.llBillView = view4;
        final T t5 = target;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t5.onClick(p0);
            }
        });
        View view5 = (View) finder2.findRequiredView(source, R.id.rl_wallet_bank, "field 'llWalletBank' and method 'onClick'");
        t.llWalletBank = (RelativeLayout) finder2.castView(view5, R.id.rl_wallet_bank, "field 'llWalletBank'");
        binding.llWalletBankView = view5;
        final T t6 = target;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t6.onClick(p0);
            }
        });
        View view6 = (View) finder2.findRequiredView(source, R.id.ll_wallet_balance, "field 'llWalletBalance' and method 'onClick'");
        t.llWalletBalance = (LinearLayout) finder2.castView(view6, R.id.ll_wallet_balance, "field 'llWalletBalance'");
        binding.llWalletBalanceView = view6;
        final T t7 = target;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t7.onClick(p0);
            }
        });
        // llShowAndHide gets only its field and no listener; its visibility changes when the
        // fragment handles a tap on ll_wallet_balance.
        t.llShowAndHide = (LinearLayout) finder2.castView((View) finder2.findRequiredView(source, R.id.ll_show_and_hide, "field 'llShowAndHide'"), R.id.ll_show_and_hide, "field 'llShowAndHide'");
        View view7 = (View) finder2.findRequiredView(source, R.id.rl_wallet_fill, "field 'rlWalletFill' and method 'onClick'");
        t.rlWalletFill = (RelativeLayout) finder2.castView(view7, R.id.rl_wallet_fill, "field 'rlWalletFill'");
        binding.rlWalletFillView = view7;
        final T t8 = target;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t8.onClick(p0);
            }
        });
        View view8 = (View) finder2.findRequiredView(source, R.id.rl_wallet_withdraw, "field 'rlWalletWithdraw' and method 'onClick'");
        t.rlWalletWithdraw = (RelativeLayout) finder2.castView(view8, R.id.rl_wallet_withdraw, "field 'rlWalletWithdraw'");
        binding.rlWalletWithdrawView = view8;
        final T t9 = target;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                t9.onClick(p0);
            }
        });
        // ivIndicate is also bound without a listener; the same ll_wallet_balance tap swaps its
        // image.
        t.ivIndicate = (ImageView) finder2.castView((View) finder2.findRequiredView(source, R.id.iv_indicate, "field 'ivIndicate'"), R.id.iv_indicate, "field 'ivIndicate'");
        return binding;
    }

    /**
     * Protected, so a subclass binder can return a binding subclass that clears extra fields.
     */
    protected WalleActivateBinding<T> createBinding(T target) {
        return new WalleActivateBinding<>(target);
    }

    /**
     * Holds the target and each view that got a listener; views without a listener need no entry
     * here, because unbinding them only means nulling the target's field.
     */
    protected static class WalleActivateBinding<T extends WalleActivateFragment> implements Unbinder {
        View ivPaymentView;
        View ivSweepView;
        View llBillView;
        View llWalletBalanceView;
        View llWalletBankView;
        View rlWalletFillView;
        View rlWalletWithdrawView;
        private T target;
        View tvTabTitleView;

        protected WalleActivateBinding(T target2) {
            this.target = target2;
        }

        /**
         * target is set to null after the first call, so a second unbind throws
         * IllegalStateException; call it once for each bind.
         */
        @Override
        public final void unbind() {
            T target2 = this.target;
            if (target2 == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target2);
            this.target = null;
        }

        /**
         * Each listener is removed before its field is nulled, so a detached view can no longer
         * call back into the fragment and keep it reachable.
         */
        protected void clearFields(T target2) {
            target2.tvWalletAccountBalance = null;
            target2.lvCommunityPrivilegeMerchant = null;
            this.tvTabTitleView.setOnClickListener(null);
            target2.tvTabTitle = null;
            this.ivSweepView.setOnClickListener(null);
            target2.ivSweep = null;
            this.ivPaymentView.setOnClickListener(null);
            target2.ivPayment = null;
            this.llBillView.setOnClickListener(null);
            target2.llBill = null;
            this.llWalletBankView.setOnClickListener(null);
            target2.llWalletBank = null;
            this.llWalletBalanceView.setOnClickListener(null);
            target2.llWalletBalance = null;
            target2.llShowAndHide = null;
            this.rlWalletFillView.setOnClickListener(null);
            target2.rlWalletFill = null;
            this.rlWalletWithdrawView.setOnClickListener(null);
            target2.rlWalletWithdraw = null;
            target2.ivIndicate = null;
        }
    }
}
