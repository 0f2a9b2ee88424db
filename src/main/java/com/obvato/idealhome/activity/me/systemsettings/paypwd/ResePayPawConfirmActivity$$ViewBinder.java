/*
 * Binds the confirm screen's title, password field, next button and back tab into the activity,
 * and returns an unbinder that clears them. Only the back tab gets a click listener here: a
 * debouncing one that calls onClick. The activity sets the next button's listener itself, so the
 * unbinder tracks only the back tab view, and unbind may run once per bind.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResePayPawConfirmActivity$$ViewBinder<T extends ResePayPawConfirmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Holds the back tab view so that unbind can later detach its listener.
    ResePayPawConfirmUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etMeSettingPaypawNwepaw1 = finder.castView(finder.findRequiredView(source, R.id.ed_me_setting_paypwd_newpwd1, "field 'etMeSettingPaypawNwepaw1'"), R.id.ed_me_setting_paypwd_newpwd1, "field 'etMeSettingPaypawNwepaw1'");
    target.btnMePayPadNext = finder.castView(finder.findRequiredView(source, R.id.btn_me_paypwd_next, "field 'btnMePayPadNext'"), R.id.btn_me_paypwd_next, "field 'btnMePayPadNext'");
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ResePayPawConfirmUnbinder<T> createUnbinder(T target) {
    return new ResePayPawConfirmUnbinder<T>(target);
  }

  protected static class ResePayPawConfirmUnbinder<T extends ResePayPawConfirmActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    protected ResePayPawConfirmUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Detaches the back tab listener and nulls each of the four bound fields in the activity.
     */
    protected void unbindFields(T target) {
      target.tvTabTitle = null;
      target.etMeSettingPaypawNwepaw1 = null;
      target.btnMePayPadNext = null;
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
    }
  }
}
