/*
 * Wires UpgradeCarBrandActivity's view fields to its layout and routes clicks on three of those
 * views to the activity's onClick. bind looks up each required view by id in source through the
 * Finder and casts it into the matching field of target. For the back, confirm and right-tab views
 * it also installs a DebouncingOnClickListener and keeps the raw view on the unbinder. The
 * returned unbinder later detaches those three listeners and nulls every field, and it works once
 * only: a second unbind throws.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UpgradeCarBrandActivity$$ViewBinder<T extends UpgradeCarBrandActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found. createUnbinder is the hook a subclass can override to supply its own
    // unbinder type.
    BrandActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source. The description names both the
    // field and the onClick method, so the failure says which binding needed the view.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The raw view is kept so that unbindViews can clear its listener.
    unbinder.tabBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it hands the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in one expression, because nothing else
    // needs the raw view.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvCarUpgradeMainBrandShow = finder.castView(finder.findRequiredView(source, R.id.tv_car_upgrade_main_brand_show, "field 'tvCarUpgradeMainBrandShow'"), R.id.tv_car_upgrade_main_brand_show, "field 'tvCarUpgradeMainBrandShow'");
    target.lvCarUpgradeBrandList1 = finder.castView(finder.findRequiredView(source, R.id.lv_car_upgrade_brand_list_1, "field 'lvCarUpgradeBrandList1'"), R.id.lv_car_upgrade_brand_list_1, "field 'lvCarUpgradeBrandList1'");
    target.llCarUpgradeMainBrandList = finder.castView(finder.findRequiredView(source, R.id.ll_car_upgrade_main_brand_list, "field 'llCarUpgradeMainBrandList'"), R.id.ll_car_upgrade_main_brand_list, "field 'llCarUpgradeMainBrandList'");
    target.tvCarUpgradeMainBrandOtherTitle = finder.castView(finder.findRequiredView(source, R.id.tv_car_upgrade_main_brand_other_title, "field 'tvCarUpgradeMainBrandOtherTitle'"), R.id.tv_car_upgrade_main_brand_other_title, "field 'tvCarUpgradeMainBrandOtherTitle'");
    target.etCarUpgradeBrandInputBrand = finder.castView(finder.findRequiredView(source, R.id.et_car_upgrade_brand_input_brand, "field 'etCarUpgradeBrandInputBrand'"), R.id.et_car_upgrade_brand_input_brand, "field 'etCarUpgradeBrandInputBrand'");
    target.etCarUpgradeBrandInputSeries = finder.castView(finder.findRequiredView(source, R.id.et_car_upgrade_brand_input_series, "field 'etCarUpgradeBrandInputSeries'"), R.id.et_car_upgrade_brand_input_series, "field 'etCarUpgradeBrandInputSeries'");
    // The same view variable is reused, so each clickable view is stored on the unbinder before
    // the variable is overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_brand_input_ok, "field 'tvCarUpgradeBrandInputOk' and method 'onClick'");
    target.tvCarUpgradeBrandInputOk = finder.castView(view, R.id.tv_car_upgrade_brand_input_ok, "field 'tvCarUpgradeBrandInputOk'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All three listeners forward to a single onClick, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.tabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected BrandActivityUnbinder<T> createUnbinder(T target) {
    return new BrandActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views between bind and unbind. target is cleared on
   * unbind, which is how a second call is detected.
   */
  protected static class BrandActivityUnbinder<T extends UpgradeCarBrandActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View okView;

    View tabRightView;

    protected BrandActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Detaches the three listeners stored at bind time and nulls all ten bound fields, so the
     * activity no longer reaches its views after unbind.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvCarUpgradeMainBrandShow = null;
      target.lvCarUpgradeBrandList1 = null;
      target.llCarUpgradeMainBrandList = null;
      target.tvCarUpgradeMainBrandOtherTitle = null;
      target.etCarUpgradeBrandInputBrand = null;
      target.etCarUpgradeBrandInputSeries = null;
      okView.setOnClickListener(null);
      target.tvCarUpgradeBrandInputOk = null;
      tabRightView.setOnClickListener(null);
      target.tvTabRight = null;

    }
  }
}
