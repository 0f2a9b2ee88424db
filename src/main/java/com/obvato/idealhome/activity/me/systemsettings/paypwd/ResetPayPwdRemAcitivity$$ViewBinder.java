/*
 * Binds ResetPayPwdRemAcitivity's title, back text, old-password field and next button. It sends
 * clicks on the back text and the next button to target.onClick through debouncing listeners. The
 * returned RemActivityUnbinder keeps those two clickable views so that unbind can detach their
 * listeners and null all four fields. A second unbind throws IllegalStateException.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResetPayPwdRemAcitivity$$ViewBinder<T extends ResetPayPwdRemAcitivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Clickable views are stored on this unbinder while binding, because clearViews needs them to
    // remove listeners.
    ResetPayPwdRemAcitivity$$ViewBinder.RemActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    // The password field is only bound, with no listener. Its text is read by the target when next
    // is clicked.
    view = finder.findRequiredView(source, R.id.ed_me_setting_paypwd_oldpwd, "field 'edMeSettingPaypwdOldpwd'");
    target.edMeSettingPaypwdOldpwd = finder.castView(view, R.id.ed_me_setting_paypwd_oldpwd, "field 'edMeSettingPaypwdOldpwd'");
    view = finder.findRequiredView(source, R.id.btn_me_setting_paypwd_rem_next, "field 'btnMeSettingPaypwdRemNext' and method 'onClick'");
    target.btnMeSettingPaypwdRemNext = finder.castView(view, R.id.btn_me_setting_paypwd_rem_next, "field 'btnMeSettingPaypwdRemNext'");
    unbinder.nextButtonView = view;
    // Debouncing keeps a quick double tap on next from starting the reset screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * createUnbinder is protected, so a subclass can return its own unbinder type.
   */
  protected ResetPayPwdRemAcitivity$$ViewBinder.RemActivityUnbinder<T> createUnbinder(T target) {
    return new ResetPayPwdRemAcitivity$$ViewBinder.RemActivityUnbinder<T>(target);
  }

  protected static class RemActivityUnbinder<T extends ResetPayPwdRemAcitivity> implements Unbinder {
    private T target;

    View tabBackView;

    View nextButtonView;

    protected RemActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so this check makes any repeated unbind fail instead of
      // running clearViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Each listener is removed through the stored view, so it still works after the matching
      // target field is set to null.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.edMeSettingPaypwdOldpwd = null;
      nextButtonView.setOnClickListener(null);
      target.btnMeSettingPaypwdRemNext = null;
    }
  }
}
