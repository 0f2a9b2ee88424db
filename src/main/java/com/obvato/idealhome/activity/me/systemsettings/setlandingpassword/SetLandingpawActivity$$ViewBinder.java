/*
 * Binds SetLandingpawActivity's views. bind fills the title, send-code button, phone text, code
 * input and next button fields from the source. Clicks on the send-code, next and back views all
 * go to one method, viewClick, which tells them apart by the view passed in. The returned unbinder
 * keeps those three clicked views so unbind can remove their listeners and null the fields, once
 * per bind.
 */
package com.obvato.idealhome.activity.me.systemsettings.setlandingpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SetLandingpawActivity$$ViewBinder<T extends SetLandingpawActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SetLandingpawUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    // The send-code view is both bound to a field and given a click listener, so the same View is
    // also kept in verifyCodeView for unbinding.
    view = finder.findRequiredView(source, R.id.btn_verificationcode, "field 'mVerificationcode' and method 'viewClick'");
    target.mVerificationcode = finder.castView(view, R.id.btn_verificationcode, "field 'mVerificationcode'");
    unbinder.verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mPhoneNuber = finder.castView(finder.findRequiredView(source, R.id.textView2, "field 'mPhoneNuber'"), R.id.textView2, "field 'mPhoneNuber'");
    target.mEnterSecurityCode = finder.castView(finder.findRequiredView(source, R.id.et_me_system_entersecuritycode, "field 'mEnterSecurityCode'"), R.id.et_me_system_entersecuritycode, "field 'mEnterSecurityCode'");
    view = finder.findRequiredView(source, R.id.btn_me_setting_loginpwd_next, "field 'mloginpwdNext' and method 'viewClick'");
    target.mloginpwdNext = finder.castView(view, R.id.btn_me_setting_loginpwd_next, "field 'mloginpwdNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The back view gets only a listener and no field, so the unbinder's backView is the sole
    // reference used to detach it.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "method 'viewClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  protected SetLandingpawUnbinder<T> createUnbinder(T target) {
    return new SetLandingpawUnbinder<T>(target);
  }

  protected static class SetLandingpawUnbinder<T extends SetLandingpawActivity> implements Unbinder {
    private T target;

    View verifyCodeView;

    View nextView;

    View backView;

    protected SetLandingpawUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a second call
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, because the target's button fields are
     * nulled here as well and the back view has no field at all.
     */
    protected void unbindViews(T target) {
      target.tvTabTitle = null;
      verifyCodeView.setOnClickListener(null);
      target.mVerificationcode = null;
      target.mPhoneNuber = null;
      target.mEnterSecurityCode = null;
      nextView.setOnClickListener(null);
      target.mloginpwdNext = null;
      backView.setOnClickListener(null);
    }
  }
}
