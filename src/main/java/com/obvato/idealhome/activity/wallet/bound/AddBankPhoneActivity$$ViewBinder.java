/*
 * Binds AddBankPhoneActivity's views from a source through Butter Knife's Finder and returns an
 * Unbinder that undoes every binding. bind looks up each required view by id, casts it into the
 * matching target field, and on the back and next views installs a debouncing click listener that
 * forwards to target.onClick. Those two views are kept in the unbinder so their listeners can be
 * removed later. unbind may run only once: it clears the fields, then nulls its target, so a
 * second call throws IllegalStateException.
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
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AddBankPhoneActivity$$ViewBinder<T extends AddBankPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each click view can be stored in it as soon as
    // it is found.
    AddBankPhoneUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every view here must exist.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so unbindViews can detach the listener without looking the view up again.
    unbinder.backView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etWalletBankNumber = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_number, "field 'etWalletBankNumber'"), R.id.et_wallet_bank_number, "field 'etWalletBankNumber'");
    target.cbSelect = finder.castView(finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'"), R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.btn_wallet_check_next, "field 'btnWalletCheckNext' and method 'onClick'");
    target.btnWalletCheckNext = finder.castView(view, R.id.btn_wallet_check_next, "field 'btnWalletCheckNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.msWalletBankType = finder.castView(finder.findRequiredView(source, R.id.ms_wallet_bank_type, "field 'msWalletBankType'"), R.id.ms_wallet_bank_type, "field 'msWalletBankType'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder, for example one whose unbindViews
   * clears extra fields.
   */
  protected AddBankPhoneUnbinder<T> createUnbinder(T target) {
    return new AddBankPhoneUnbinder<>(target);
  }

  protected static class AddBankPhoneUnbinder<T extends AddBankPhoneActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected AddBankPhoneUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag, so this rejects a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears listeners before nulling fields, so no click can reach onClick after the fields it
     * may use are gone.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etWalletBankNumber = null;
      target.cbSelect = null;
      nextView.setOnClickListener(null);
      target.btnWalletCheckNext = null;
      target.msWalletBankType = null;
    }
  }
}
