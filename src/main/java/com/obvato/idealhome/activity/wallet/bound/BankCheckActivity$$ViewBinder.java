/*
 * Wires the views of BankCheckActivity to its fields and click handlers under the ButterKnife
 * binder contract. bind looks up each required view in the source and casts it into the matching
 * target field. For three clickable views it also attaches a debouncing listener that forwards to
 * one of the activity's onClick methods. It returns a binding object that remembers those three
 * views, so unbind can later clear their listeners and null every bound field. A second unbind
 * finds the target already cleared and throws.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BankCheckActivity$$ViewBinder<T extends BankCheckActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is created before any lookup so each clickable view can be recorded on it as it
    // is bound; a subclass can supply its own binding through createBinding.
    BankCheckActivityBinding<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // The back view calls the no-argument onClick, which finishes the activity; the debouncing
    // listener drops a second click that arrives while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etWalletBankNumber = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_number, "field 'etWalletBankNumber'"), R.id.et_wallet_bank_number, "field 'etWalletBankNumber'");
    view = finder.findRequiredView(source, R.id.btn_wallet_bank_check_next, "field 'btnWalletBankCheckNext' and method 'onClick'");
    target.btnWalletBankCheckNext = finder.castView(view, R.id.btn_wallet_bank_check_next, "field 'btnWalletBankCheckNext'");
    unbinder.nextButtonView = view;
    // The next button and the area view both go to onClick(View), which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWalletBankCheckShow = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_check_show, "field 'tvWalletBankCheckShow'"), R.id.tv_wallet_bank_check_show, "field 'tvWalletBankCheckShow'");
    target.etWalletBankPhone = finder.castView(finder.findRequiredView(source, R.id.et_wallet_bank_phone, "field 'etWalletBankPhone'"), R.id.et_wallet_bank_phone, "field 'etWalletBankPhone'");
    view = finder.findRequiredView(source, R.id.tv_wallet_bank_diqu, "field 'tvWalletBankDiqu' and method 'onClick'");
    target.tvWalletBankDiqu = finder.castView(view, R.id.tv_wallet_bank_diqu, "field 'tvWalletBankDiqu'");
    unbinder.diquView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWalletBankDiquTop = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_diqu_top, "field 'tvWalletBankDiquTop'"), R.id.tv_wallet_bank_diqu_top, "field 'tvWalletBankDiquTop'");
    target.llWalletBankDiquAll = finder.castView(finder.findRequiredView(source, R.id.ll_wallet_bank_diqu_all, "field 'llWalletBankDiquAll'"), R.id.ll_wallet_bank_diqu_all, "field 'llWalletBankDiquAll'");
    return unbinder;
  }

  protected BankCheckActivityBinding<T> createBinding(T target) {
    return new BankCheckActivityBinding<>(target);
  }

  /**
   * Keeps the target and the three views that received listeners, which is all unbind needs to
   * undo what bind set up.
   */
  protected static class BankCheckActivityBinding<T extends BankCheckActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View nextButtonView;

    View diquView;

    protected BankCheckActivityBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so a repeated unbind throws instead of releasing a second
      // time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Listeners are cleared on each recorded view so those views stop referencing the activity
     * through the anonymous listeners, then every field set by bind is nulled.
     */
    protected void releaseViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etWalletBankNumber = null;
      nextButtonView.setOnClickListener(null);
      target.btnWalletBankCheckNext = null;
      target.tvWalletBankCheckShow = null;
      target.etWalletBankPhone = null;
      diquView.setOnClickListener(null);
      target.tvWalletBankDiqu = null;
      target.tvWalletBankDiquTop = null;
      target.llWalletBankDiquAll = null;
    }
  }
}
