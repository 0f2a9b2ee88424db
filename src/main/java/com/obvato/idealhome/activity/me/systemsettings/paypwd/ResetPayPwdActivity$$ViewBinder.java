/*
 * Binds ResetPayPwdActivity's five view fields to views found in a source and sends clicks on the
 * back text, the remembered row and the forgotten row to target.onClick through debouncing
 * listeners. bind fills an ActivityUnbinder with the three clickable views as it goes and returns
 * it. unbind later detaches those listeners and nulls all five fields. Unbind may succeed only
 * once, because a second call throws IllegalStateException.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResetPayPwdActivity$$ViewBinder<T extends ResetPayPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own unbinder. bind then records
    // each clickable view on whatever it returns.
    ResetPayPwdActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method that depend on this id, so the text
    // shows what the view is needed for.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The raw view is kept on the unbinder so that clearViews can still remove its listener after
    // the target's field has been nulled.
    unbinder.tabBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once
    // instead of opening the next screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title and phone views get no listener, so the unbinder records nothing for them and
    // clearViews only nulls their fields.
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_me_setting_paypwd_show, "field 'tvMeSettingPaypwdShow'");
    target.tvMeSettingPaypwdShow = finder.castView(view, R.id.tv_me_setting_paypwd_show, "field 'tvMeSettingPaypwdShow'");
    view = finder.findRequiredView(source, R.id.rl_me_setting_paypwd_remember, "field 'rlMeSettingPaypwdRemember' and method 'onClick'");
    target.rlMeSettingPaypwdRemember = finder.castView(view, R.id.rl_me_setting_paypwd_remember, "field 'rlMeSettingPaypwdRemember'");
    unbinder.rememberView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_setting_paypwd_forget, "field 'rlMeSettingPaypwdForget' and method 'onClick'");
    target.rlMeSettingPaypwdForget = finder.castView(view, R.id.rl_me_setting_paypwd_forget, "field 'rlMeSettingPaypwdForget'");
    unbinder.forgetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All required views are found before the unbinder is returned.
    return unbinder;
  }

  protected ResetPayPwdActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
    return new ResetPayPwdActivity$$ViewBinder.ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends ResetPayPwdActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View rememberView;

    View forgetView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind fails loudly
      // instead of calling setOnClickListener again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Listeners are removed from the stored views, not from the target fields, so the order
      // relative to the nulling lines does not matter.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvMeSettingPaypwdShow = null;
      rememberView.setOnClickListener(null);
      target.rlMeSettingPaypwdRemember = null;
      forgetView.setOnClickListener(null);
      target.rlMeSettingPaypwdForget = null;
    }
  }
}
