/*
 * Connects AddBankNumActivity's annotated fields to its layout views, and wires the back and next
 * views to the activity's click handlers. The next view's listener calls onClick(View) and then
 * the no-argument onClick(), so one tap opens the following screen and also shows the toast. The
 * returned unbinder keeps the two clickable views so unbind can clear their listeners before
 * nulling the fields. It refuses a second call.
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

public class AddBankNumActivity$$ViewBinder<T extends AddBankNumActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    AddBankNumUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etWalletBankName = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_name, "field 'etWalletBankName'"), R.id.et_wallet_bank_name, "field 'etWalletBankName'");
    target.etWalletBankNumber = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_number, "field 'etWalletBankNumber'"), R.id.et_wallet_bank_number, "field 'etWalletBankNumber'");
    // The description names two click methods because this view carries both handlers; it appears
    // in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.btn_wallet_bank_check_next, "field 'btnWalletBankCheckNext', method 'onClick', and method 'onClick'");
    target.btnWalletBankCheckNext = finder.castView(view, R.id.btn_wallet_bank_check_next, "field 'btnWalletBankCheckNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        // Runs on the same debounced tap, after onClick(View) has started the next screen.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected AddBankNumUnbinder<T> createUnbinder(T target) {
    return new AddBankNumUnbinder<T>(target);
  }

  protected static class AddBankNumUnbinder<T extends AddBankNumActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected AddBankNumUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here instead of working
      // on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etWalletBankName = null;
      target.etWalletBankNumber = null;
      nextView.setOnClickListener(null);
      target.btnWalletBankCheckNext = null;
    }
  }
}
