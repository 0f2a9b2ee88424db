/*
 * Connects WithdrawActivity's view fields to views in its layout by resource ID and sends clicks
 * on the back label and the next button to the activity's onClick. bind fills every field and
 * attaches both click listeners. It returns a ViewBinding that keeps the two clickable views, so
 * unbind can detach their listeners and null the same fields again.
 */
package com.obvato.idealhome.activity.wallet.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Works for WithdrawActivity or any subclass; source is where findRequiredView looks the IDs up,
 * so bind only works once the layout holding these IDs is in place.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // createBinding is protected so a subclass can return its own ViewBinding; the returned
        // object is the only handle for undoing this bind.
        ViewBinding<T> viewBinding = createBinding(target);
        View view;
        // The description string names the field and method in the error ButterKnife raises when
        // the ID is absent from source.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // The view is stored because unbind clears the listener through this reference, not
        // through the target field.
        viewBinding.tabBackView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after one it has just
        // passed on, so a fast double tap on next reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views without click handlers are only found and cast; castView fails with the field name
        // if the view's type does not match.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = finder.findRequiredView(source, R.id.btn_wallet_recandcash_next, "field 'btnWalletRecandcashNext' and method 'onClick'");
        target.btnWalletRecandcashNext = finder.castView(view, R.id.btn_wallet_recandcash_next, "field 'btnWalletRecandcashNext'");
        viewBinding.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvWalletRecandcashT1 = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_recandcash_t1, "field 'tvWalletRecandcashT1'"), R.id.tv_wallet_recandcash_t1, "field 'tvWalletRecandcashT1'");
        target.edWalletRecandcashMoney = finder.castView(finder.findRequiredView(source, R.id.ed_wallet_recandcash_money, "field 'edWalletRecandcashMoney'"), R.id.ed_wallet_recandcash_money, "field 'edWalletRecandcashMoney'");
        target.tvWalletRecandcashT2 = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_recandcash_t2, "field 'tvWalletRecandcashT2'"), R.id.tv_wallet_recandcash_t2, "field 'tvWalletRecandcashT2'");
        target.spBankCard = finder.castView(finder.findRequiredView(source, R.id.sp_bank_card, "field 'spBankCard'"), R.id.sp_bank_card, "field 'spBankCard'");
        target.edWalletRecandcashCard = finder.castView(finder.findRequiredView(source, R.id.ed_wallet_recandcash_card, "field 'edWalletRecandcashCard'"), R.id.ed_wallet_recandcash_card, "field 'edWalletRecandcashCard'");
        return viewBinding;
    }

    protected ViewBinding<T> createBinding(T target) {
        return new ViewBinding(target);
    }

    /**
     * Holds the target until unbind; a null target marks the binding as already cleared.
     */
    protected static class ViewBinding<T extends WithdrawActivity> implements Unbinder {
        private T target;

        View tabBackView;

        View nextButtonView;

        protected ViewBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of running the clearing steps twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            this.target = null;
        }

        /**
         * Listeners are removed first so the anonymous listeners, which hold the target, stop
         * being reachable from the views.
         */
        protected void unbindViews(T target) {
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            nextButtonView.setOnClickListener(null);
            target.btnWalletRecandcashNext = null;
            target.tvWalletRecandcashT1 = null;
            target.edWalletRecandcashMoney = null;
            target.tvWalletRecandcashT2 = null;
            target.spBankCard = null;
            target.edWalletRecandcashCard = null;
        }
    }
}
