/*
 * Connects AddBanSubmitActivity's annotated fields to views from its layout, and wires the back
 * and next views to its onClick(View). bind looks up each required view, casts it to the field's
 * type and stores it on the target. It keeps the two clickable views on the returned unbinder. The
 * unbinder is the only handle for undoing this: its unbind clears both click listeners and nulls
 * every bound field, and it may be called once per bind.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AddBanSubmitActivity$$ViewBinder<T extends AddBanSubmitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be recorded on it as
    // they are found. createUnbinder is the hook a subclass can override to supply its own
    // unbinder.
    AddBanSubmitUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so a
    // layout without this view stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread runs the re-enable it posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvWalletBankCardName = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_card_name, "field 'tvWalletBankCardName'"), R.id.tv_wallet_bank_card_name, "field 'tvWalletBankCardName'");
    target.etWalletBankName = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_name, "field 'etWalletBankName'"), R.id.et_wallet_bank_name, "field 'etWalletBankName'");
    target.etWalletBankNumber = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_number, "field 'etWalletBankNumber'"), R.id.et_wallet_bank_number, "field 'etWalletBankNumber'");
    target.etWalletBankPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_phone_number, "field 'etWalletBankPhoneNumber'"), R.id.et_wallet_bank_phone_number, "field 'etWalletBankPhoneNumber'");
    target.cbSelect = finder.castView(finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'"), R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.btn_wallet_bank_check_next, "field 'btnWalletBankCheckNext' and method 'onClick'");
    target.btnWalletBankCheckNext = finder.castView(view, R.id.btn_wallet_bank_check_next, "field 'btnWalletBankCheckNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etWalletBankPayPwd = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_pay_pwd, "field 'etWalletBankPayPwd'"), R.id.et_wallet_bank_pay_pwd, "field 'etWalletBankPayPwd'");
    return unbinder;
  }

  protected AddBanSubmitUnbinder<T> createUnbinder(T target) {
    return new AddBanSubmitUnbinder<T>(target);
  }

  protected static class AddBanSubmitUnbinder<T extends AddBanSubmitActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected AddBanSubmitUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after unbinding, so a second call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are removed through the views stored at bind time rather than through the target
      // fields, since those fields are nulled alongside.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvWalletBankCardName = null;
      target.etWalletBankName = null;
      target.etWalletBankNumber = null;
      target.etWalletBankPhoneNumber = null;
      target.cbSelect = null;
      nextView.setOnClickListener(null);
      target.btnWalletBankCheckNext = null;
      target.etWalletBankPayPwd = null;
    }
  }
}
