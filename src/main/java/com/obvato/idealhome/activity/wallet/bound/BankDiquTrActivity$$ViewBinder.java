/*
 * Binds BankDiquTrActivity's four view fields and wires two click listeners. The back view calls
 * target.onClick(View), and the header view calls onClick(View) and then the no-argument
 * onClick(). Both are ButterKnife debouncing listeners, and both views are kept on the
 * BranchUnbinder so that unbind can detach them. Unbinding twice throws IllegalStateException
 * because the target is nulled after the first unbind.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BankDiquTrActivity$$ViewBinder<T extends BankDiquTrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BranchUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.rlWalletBankDiquList = finder.castView(finder.findRequiredView(source, R.id.rl_wallet_bank_diqu_list, "field 'rlWalletBankDiquList'"), R.id.rl_wallet_bank_diqu_list, "field 'rlWalletBankDiquList'");
    // The header id appears in both of the activity's @OnClick methods, so its description names
    // the field and both methods for the missing-view error.
    view = finder.findRequiredView(source, R.id.tv_wallet_bank_diqu_top, "field 'tvWalletBankDiquTop', method 'onClick', and method 'onClick'");
    target.tvWalletBankDiquTop = finder.castView(view, R.id.tv_wallet_bank_diqu_top, "field 'tvWalletBankDiquTop'");
    unbinder.topView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view-taking handler runs first, so the header's close-and-post path completes before
        // the no-argument handler is called.
        target.onClick(p0);
        target.onClick();
      }
    });
    return unbinder;
  }

  protected BranchUnbinder<T> createUnbinder(T target) {
    return new BranchUnbinder<T>(target);
  }

  protected static class BranchUnbinder<T extends BankDiquTrActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View topView;

    protected BranchUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Both stored views lose their listeners, and all four fields are cleared.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rlWalletBankDiquList = null;
      topView.setOnClickListener(null);
      target.tvWalletBankDiquTop = null;
    }
  }
}
