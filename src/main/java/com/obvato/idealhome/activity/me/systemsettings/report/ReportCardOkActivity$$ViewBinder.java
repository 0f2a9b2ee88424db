/*
 * Wires ReportCardOkActivity to its layout. bind looks up each required view by id, casts it into
 * the matching activity field and routes taps on the done button to the activity's onClick. It
 * returns a ReportCardBindings that undoes all of this. That object keeps the clicked view so
 * unbind can detach its listener before nulling the fields.
 */
package com.obvato.idealhome.activity.me.systemsettings.report;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReportCardOkActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.systemsettings.report.ReportCardOkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the button can be recorded in it as soon as its listener is attached.
    ReportCardBindings<T> unbinder = createUnbinder(target);
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.edMeSettingReportAccount = finder.castView(finder.findRequiredView(source, R.id.ed_me_setting_report_account, "field 'edMeSettingReportAccount'"), R.id.ed_me_setting_report_account, "field 'edMeSettingReportAccount'");
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout; castView
    // does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.btn_me_fozen_done, "field 'btnMeFozenDone' and method 'onClick'");
    target.btnMeFozenDone = finder.castView(view, R.id.btn_me_fozen_done, "field 'btnMeFozenDone'");
    unbinder.clickView = view;
    // The debouncing listener drops a tap that arrives before the main thread has handled the
    // previous one, so a quick double tap on done runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbPhoneLose = finder.castView(finder.findRequiredView(source, R.id.cb_phone_lose, "field 'cbPhoneLose'"), R.id.cb_phone_lose, "field 'cbPhoneLose'");
    target.cbMoneyFew = finder.castView(finder.findRequiredView(source, R.id.cb_money_few, "field 'cbMoneyFew'"), R.id.cb_money_few, "field 'cbMoneyFew'");
    target.cbElseRisk = finder.castView(finder.findRequiredView(source, R.id.cb_else_risk, "field 'cbElseRisk'"), R.id.cb_else_risk, "field 'cbElseRisk'");
    return unbinder;
  }


  protected ReportCardBindings<T> createUnbinder(T target) {
    return new ReportCardBindings<>(target);
  }


  protected static class ReportCardBindings<T extends ReportCardOkActivity> implements Unbinder {
    private T target;
    View clickView;



    protected ReportCardBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call fails here instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {

      target.tvTabTitle = null;
      target.edMeSettingReportAccount = null;

      // The listener is removed through the stored view, because the field that holds the same
      // button is nulled on the next line.
      clickView.setOnClickListener(null);
      target.btnMeFozenDone = null;

      target.cbPhoneLose = null;
      target.cbMoneyFew = null;
      target.cbElseRisk = null;
    }
  }
}
