/*
 * Binds BankDiquDeActivity's four view fields from a source and returns a CityUnbinder that undoes
 * the binding. Every lookup goes through findRequiredView, so a missing id fails at bind time with
 * the given description. The back view also gets a debouncing click listener that calls
 * target.onClick(). unbind clears the listener and all four fields, then nulls its target, so a
 * second call throws.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BankDiquDeActivity$$ViewBinder<T extends BankDiquDeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Stored so unbindViews can later detach the listener this view receives below.
    unbinder.tabBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.rlWalletBankDiquList = finder.castView(finder.findRequiredView(source, R.id.rl_wallet_bank_diqu_list, "field 'rlWalletBankDiquList'"), R.id.rl_wallet_bank_diqu_list, "field 'rlWalletBankDiquList'");
    target.tvWalletBankDiquTop = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_diqu_top, "field 'tvWalletBankDiquTop'"), R.id.tv_wallet_bank_diqu_top, "field 'tvWalletBankDiquTop'");
    return unbinder;
  }

  protected CityUnbinder<T> createUnbinder(T target) {
    return new CityUnbinder<T>(target);
  }

  protected static class CityUnbinder<T extends BankDiquDeActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected CityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder has already run once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * The listener is removed through the unbinder's own copy of the view, which is unaffected by
     * nulling target.tvTabBack afterwards.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rlWalletBankDiquList = null;
      target.tvWalletBankDiquTop = null;
    }
  }
}
