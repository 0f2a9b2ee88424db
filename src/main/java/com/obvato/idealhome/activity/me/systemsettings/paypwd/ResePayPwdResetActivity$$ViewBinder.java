/*
 * Binds the reset screen's title and password field into the activity, and returns an unbinder
 * that nulls them again. No click listeners are attached, so the unbinder keeps only the target.
 * unbind throws IllegalStateException on a second call, after target has been cleared.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResePayPwdResetActivity$$ViewBinder<T extends ResePayPwdResetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ResePayPwdResetUnbinder<T> unbinder = createUnbinder(target);
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.mMeSettingPaypawNwepaw = finder.castView(finder.findRequiredView(source, R.id.ed_me_setting_paypwd_newpwd, "field 'mMeSettingPaypawNwepaw'"), R.id.ed_me_setting_paypwd_newpwd, "field 'mMeSettingPaypawNwepaw'");
    return unbinder;
  }

  protected ResePayPwdResetUnbinder<T> createUnbinder(T target) {
    return new ResePayPwdResetUnbinder<T>(target);
  }

  protected static class ResePayPwdResetUnbinder<T extends ResePayPwdResetActivity> implements Unbinder {
    private T target;

    protected ResePayPwdResetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Only these two fields were bound, so only these two are cleared.
     */
    protected void unbindFields(T target) {
      target.tvTabTitle = null;
      target.mMeSettingPaypawNwepaw = null;
    }
  }
}
