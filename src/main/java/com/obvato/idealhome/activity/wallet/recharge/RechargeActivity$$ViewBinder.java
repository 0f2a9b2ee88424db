/*
 * Binds the recharge screen's views from a source through the Finder into the activity's fields.
 * It wires the back and next views to the activity's onClick through debouncing listeners. bind
 * returns an unbinder that keeps those two clickable views, so unbind can detach their listeners
 * and null every bound field. Unbinding works once: a second call throws because the target
 * reference has been cleared.
 */
package com.obvato.idealhome.activity.wallet.recharge;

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

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The raw view is kept on the unbinder because the activity field is nulled on unbind, yet the
    // listener still has to be removed from this view.
    viewBinding.backView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener () {
      @Override
            public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.btn_wallet_recandcash_next, "field 'btnWalletRecandcashNext' and method 'onClick'");
    target.btnWalletRecandcashNext = finder.castView(view, R.id.btn_wallet_recandcash_next, "field 'btnWalletRecandcashNext'");
    viewBinding.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener () {
      @Override
            public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWalletRecandcashT1 = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_recandcash_t1, "field 'tvWalletRecandcashT1'"), R.id.tv_wallet_recandcash_t1, "field 'tvWalletRecandcashT1'");
    target.edWalletRecandcashMoney = finder.castView(finder.findRequiredView(source, R.id.ed_wallet_recandcash_money, "field 'edWalletRecandcashMoney'"), R.id.ed_wallet_recandcash_money, "field 'edWalletRecandcashMoney'");
    target.tvWalletRecandcashT2 = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_recandcash_t2, "field 'tvWalletRecandcashT2'"), R.id.tv_wallet_recandcash_t2, "field 'tvWalletRecandcashT2'");
    target.spBankCard = finder.castView(finder.findRequiredView(source, R.id.sp_bank_card, "field 'spBankCard'"), R.id.sp_bank_card, "field 'spBankCard'");
    return viewBinding;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends RechargeActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a repeated unbind fails here
      // instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are removed through the stored views, which stay set even though the activity's
      // own references are nulled below.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      nextView.setOnClickListener(null);
      target.btnWalletRecandcashNext = null;
      target.tvWalletRecandcashT1 = null;
      target.edWalletRecandcashMoney = null;
      target.tvWalletRecandcashT2 = null;
      target.spBankCard = null;
    }
  }
}
