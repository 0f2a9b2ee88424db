/*
 * Binds AddBankVerifyActivity's views from a source through Butter Knife's Finder and returns an
 * Unbinder that reverses them. bind looks up each required view by id, casts it into the target
 * field and, on the back, resend and done views, installs a debouncing click listener that
 * forwards to target.onClick. Those three views are stored in the unbinder so unbindViews can
 * detach their listeners before clearing the fields. unbind works once; the nulled target makes a
 * second call throw IllegalStateException.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AddBankVerifyActivity$$ViewBinder<T extends AddBankVerifyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each click view can be recorded in it as it is found.
    AddBankVerifyUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etWallteBankVerifyYard = finder.castView(finder.findRequiredView(source, R.id.et_wallte_bank_verify_yard, "field 'etWallteBankVerifyYard'"), R.id.et_wallte_bank_verify_yard, "field 'etWallteBankVerifyYard'");
    view = finder.findRequiredView(source, R.id.btn_wallet_bank_verify, "field 'btnWalletBankVerify' and method 'onClick'");
    // The resend control is cast to the target field's declared type, a TextView, even though its
    // id names a button.
    target.btnWalletBankVerify = finder.castView(view, R.id.btn_wallet_bank_verify, "field 'btnWalletBankVerify'");
    // Stored under the resend name because this view starts a new code and countdown in onClick.
    unbinder.resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wallet_bank_check_done, "field 'btnWalletBankCheckDone' and method 'onClick'");
    target.btnWalletBankCheckDone = finder.castView(view, R.id.btn_wallet_bank_check_done, "field 'btnWalletBankCheckDone'");
    unbinder.doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWalletBank003Phone = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_003_phone, "field 'tvWalletBank003Phone'"), R.id.tv_wallet_bank_003_phone, "field 'tvWalletBank003Phone'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder with a different unbindViews.
   */
  protected AddBankVerifyUnbinder<T> createUnbinder(T target) {
    return new AddBankVerifyUnbinder<>(target);
  }

  protected static class AddBankVerifyUnbinder<T extends AddBankVerifyActivity> implements Unbinder {
    private T target;

    View backView;

    View resendView;

    View doneView;

    protected AddBankVerifyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag, so a second unbind is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Removes all three click listeners and nulls every bound field, so a late click cannot call
     * onClick after its views are cleared.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etWallteBankVerifyYard = null;
      resendView.setOnClickListener(null);
      target.btnWalletBankVerify = null;
      doneView.setOnClickListener(null);
      target.btnWalletBankCheckDone = null;
      target.tvWalletBank003Phone = null;
    }
  }
}
