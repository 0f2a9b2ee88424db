/*
 * Connects BankDiquActivity's annotated fields to views found in a source, and returns an unbinder
 * that later clears them. bind looks up four required views by id, casts each into its matching
 * field, and routes clicks on the back view to target.onClick() through ButterKnife's debouncing
 * listener. The back view is also kept on the unbinder so that unbind can detach that listener.
 * Each bind result can be unbound once; a second call throws IllegalStateException.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BankDiquActivity$$ViewBinder<T extends BankDiquActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProvinceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error that findRequiredView raises when the id is
    // missing, so a layout without tv_tab_back fails here, at bind time.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so unbindViews can remove the listener without looking the view up again.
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

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected ProvinceUnbinder<T> createUnbinder(T target) {
    return new ProvinceUnbinder<T>(target);
  }

  protected static class ProvinceUnbinder<T extends BankDiquActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected ProvinceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rlWalletBankDiquList = null;
      target.tvWalletBankDiquTop = null;
    }
  }
}
