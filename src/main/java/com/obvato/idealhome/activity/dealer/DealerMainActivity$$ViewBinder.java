/*
 * Attaches the activity's views and click handling to a layout source. bind looks up each required
 * view by id and casts it into the matching field of the target. For the back, check, scan and
 * history views it also installs a debouncing click listener that forwards to target.onClick. It
 * returns an unbinder that keeps those four clickable views, so unbind can later detach their
 * listeners and null every field bind set; unbind may run only once.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DealerMainActivity$$ViewBinder<T extends com.obvato.idealhome.activity.dealer.DealerMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as that
    // view is bound.
    DealerViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source; the description string names
    // the field and the method for that error message.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after an accepted
    // one, so a double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click handling are looked up and cast in one expression and are not
    // recorded on the unbinder.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etDealerCodeInput = finder.castView(finder.findRequiredView(source, R.id.et_dealer_code_input, "field 'etDealerCodeInput'"), R.id.et_dealer_code_input, "field 'etDealerCodeInput'");
    target.lvDealerMainList = finder.castView(finder.findRequiredView(source, R.id.lv_dealer_main_list, "field 'lvDealerMainList'"), R.id.lv_dealer_main_list, "field 'lvDealerMainList'");
    view = finder.findRequiredView(source, R.id.btn_dealer_code_check, "field 'btnDealerCodeCheck' and method 'onClick'");
    target.btnDealerCodeCheck = finder.castView(view, R.id.btn_dealer_code_check, "field 'btnDealerCodeCheck'");
    unbinder.dealerCodeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dealer_code_scan, "field 'ivDealerCodeScan' and method 'onClick'");
    target.ivDealerCodeScan = finder.castView(view, R.id.iv_dealer_code_scan, "field 'ivDealerCodeScan'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDealerBotCount = finder.castView(finder.findRequiredView(source, R.id.tv_dealer_bot_count, "field 'tvDealerBotCount'"), R.id.tv_dealer_bot_count, "field 'tvDealerBotCount'");
    target.tvDealerBotMoney = finder.castView(finder.findRequiredView(source, R.id.tv_dealer_bot_money, "field 'tvDealerBotMoney'"), R.id.tv_dealer_bot_money, "field 'tvDealerBotMoney'");
    view = finder.findRequiredView(source, R.id.tv_dealer_his, "field 'tvDealerHis' and method 'onClick'");
    target.tvDealerHis = finder.castView(view, R.id.tv_dealer_his, "field 'tvDealerHis'");
    unbinder.dealerHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDealerName = finder.castView(finder.findRequiredView(source, R.id.tv_dealer_name, "field 'tvDealerName'"), R.id.tv_dealer_name, "field 'tvDealerName'");
    target.tvDealerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_dealer_phone, "field 'tvDealerPhone'"), R.id.tv_dealer_phone, "field 'tvDealerPhone'");
    return unbinder;
  }

  /**
   * createUnbinder is protected so a subclass binder can return its own unbinder subtype while
   * reusing bind.
   */
  protected DealerViewUnbinder<T> createUnbinder(T target) {
    return new DealerViewUnbinder<>(target);
  }

  /**
   * Holds the bound target and the four views that got listeners; target is nulled after the first
   * unbind and marks the bindings as cleared.
   */
  protected static class DealerViewUnbinder<T extends com.obvato.idealhome.activity.dealer.DealerMainActivity> implements Unbinder {
    private T target;

    View backView;

    View dealerCodeCheckView;

    View scanView;

    View dealerHisView;

    protected DealerViewUnbinder(T target) {
      this.target = target;
    }


    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than through target fields, since
     * those fields are nulled in this same pass.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etDealerCodeInput = null;
      target.lvDealerMainList = null;
      dealerCodeCheckView.setOnClickListener(null);
      target.btnDealerCodeCheck = null;
      scanView.setOnClickListener(null);
      target.ivDealerCodeScan = null;
      target.tvDealerBotCount = null;
      target.tvDealerBotMoney = null;
      dealerHisView.setOnClickListener(null);
      target.tvDealerHis = null;
      target.tvDealerName = null;
      target.tvDealerPhone = null;
    }
  }
}
