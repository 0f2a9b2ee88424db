/*
 * Binds ResetPayPwdRemV2Acitivity's views to its fields and routes clicks on the back and next
 * views to its onClick. bind looks up each required view in the source, casts it and stores it on
 * the target. It also records the two clickable views on the ViewUnbinder it returns. Calling
 * unbind on that object detaches both listeners and nulls every bound field, and a second unbind
 * throws.
 */
package com.obvato.idealhome.activity.wallet.paypwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResetPayPwdRemV2Acitivity$$ViewBinder<T extends ResetPayPwdRemV2Acitivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error raised when the view is absent from the layout,
    // and it names both the field and the click method.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so that clearViews can remove this listener later.
    unbinder.backView = view;
    // The debouncing listener ignores rapid repeated clicks, which keeps a quick double tap from
    // running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.edWalletPaypwdOldpwd = finder.castView(finder.findRequiredView(source, R.id.ed_wallet_paypwd_oldpwd, "field 'edWalletPaypwdOldpwd'"), R.id.ed_wallet_paypwd_oldpwd, "field 'edWalletPaypwdOldpwd'");
    target.edWalletPaypwdNewpwd = finder.castView(finder.findRequiredView(source, R.id.ed_wallet_paypwd_newpwd, "field 'edWalletPaypwdNewpwd'"), R.id.ed_wallet_paypwd_newpwd, "field 'edWalletPaypwdNewpwd'");
    target.edWalletPaypwdNewpwd2 = finder.castView(finder.findRequiredView(source, R.id.ed_wallet_paypwd_newpwd2, "field 'edWalletPaypwdNewpwd2'"), R.id.ed_wallet_paypwd_newpwd2, "field 'edWalletPaypwdNewpwd2'");
    view = finder.findRequiredView(source, R.id.btn_me_setting_paypwd_rem_next, "field 'btnMeSettingPaypwdRemNext' and method 'onClick'");
    target.btnMeSettingPaypwdRemNext = finder.castView(view, R.id.btn_me_setting_paypwd_rem_next, "field 'btnMeSettingPaypwdRemNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ResetPayPwdRemV2Acitivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first clear, which makes any later unbind call an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Listeners are removed before the fields are nulled, so the views no longer hold callbacks
      // into the activity.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.edWalletPaypwdOldpwd = null;
      target.edWalletPaypwdNewpwd = null;
      target.edWalletPaypwdNewpwd2 = null;
      nextView.setOnClickListener(null);
      target.btnMeSettingPaypwdRemNext = null;
    }
  }
}
