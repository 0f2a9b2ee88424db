/*
 * Connects VipBasisJurActivity's view fields to the views in its layout, hooks two of them to its
 * onClick, and returns an unbinder that undoes both. bind looks up each id with findRequiredView,
 * casts the view to the field's type and assigns it. The back tab and the go button also get a
 * debouncing click listener and are recorded on the unbinder. ViewUnbinder keeps the target until
 * unbind, which removes those two listeners and nulls every bound field; a second unbind throws.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class VipBasisJurActivity$$ViewBinder<T extends VipBasisJurActivity> implements ViewBinder<T> {

  /**
   * Each description string names the field, and the method where there is one, for the error
   * Butterknife raises when source has no view with that id, so a layout lacking any of these ids
   * fails here rather than later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Storing the view lets clearViews remove its listener directly, even after the target's field
    // has been nulled.
    unbinder.tabBackView = view;
    // Both clickable views route to the same target.onClick, which tells them apart by view id;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    // The remaining fields only need a lookup and a cast to their declared type; nothing else
    // refers to them.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.ivIdvalidateVipBasisTouxiang = finder.castView(finder.findRequiredView(source, R.id.iv_idvalidate_vip_basis_touxiang, "field 'ivIdvalidateVipBasisTouxiang'"), R.id.iv_idvalidate_vip_basis_touxiang, "field 'ivIdvalidateVipBasisTouxiang'");
    target.tvSelectSiteCity = finder.castView(finder.findRequiredView(source, R.id.tv_select_site_city, "field 'tvSelectSiteCity'"), R.id.tv_select_site_city, "field 'tvSelectSiteCity'");
    target.llSelectSiteShengshi = finder.castView(finder.findRequiredView(source, R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi'"), R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi'");
    target.tvSelectSiteDistrict = finder.castView(finder.findRequiredView(source, R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'"), R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'");
    target.llSelectSiteXiaoqu = finder.castView(finder.findRequiredView(source, R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'"), R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'");
    target.tvSelectSiteFloor = finder.castView(finder.findRequiredView(source, R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'"), R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'");
    target.llSelectSiteLoudong = finder.castView(finder.findRequiredView(source, R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'"), R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'");
    target.ivSelectSiteXyzk = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_xyzk, "field 'ivSelectSiteXyzk'"), R.id.iv_select_site_xyzk, "field 'ivSelectSiteXyzk'");
    target.ivSelectSiteLqzx = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_lqzx, "field 'ivSelectSiteLqzx'"), R.id.iv_select_site_lqzx, "field 'ivSelectSiteLqzx'");
    target.ivSelectSiteSqjr = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_sqjr, "field 'ivSelectSiteSqjr'"), R.id.iv_select_site_sqjr, "field 'ivSelectSiteSqjr'");
    target.ivSelectSiteDzmj = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_dzmj, "field 'ivSelectSiteDzmj'"), R.id.iv_select_site_dzmj, "field 'ivSelectSiteDzmj'");
    // The go button's id and field name differ, so the description names the field,
    // tvSelectSiteQsy, while the lookup uses tv_select_site_go.
    view = finder.findRequiredView(source, R.id.tv_select_site_go, "field 'tvSelectSiteQsy' and method 'onClick'");
    target.tvSelectSiteQsy = finder.castView(view, R.id.tv_select_site_go, "field 'tvSelectSiteQsy'");
    unbinder.selectSiteGoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * bind uses whatever this returns, so overriding it is how a different unbinder would be
   * supplied.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends VipBasisJurActivity> implements Unbinder {
    /**
     * Holds the bound activity; it becomes null after unbind, which doubles as the already-unbound
     * flag.
     */
    private T target;

    View tabBackView;

    View selectSiteGoView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * clearViews runs before target is nulled because it needs the target to clear its fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);
      target = null;
    }

    /**
     * Removing the listeners stops further onClick calls on an activity whose fields are now null.
     */
    protected void clearViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.ivIdvalidateVipBasisTouxiang = null;
      target.tvSelectSiteCity = null;
      target.llSelectSiteShengshi = null;
      target.tvSelectSiteDistrict = null;
      target.llSelectSiteXiaoqu = null;
      target.tvSelectSiteFloor = null;
      target.llSelectSiteLoudong = null;
      target.ivSelectSiteXyzk = null;
      target.ivSelectSiteLqzx = null;
      target.ivSelectSiteSqjr = null;
      target.ivSelectSiteDzmj = null;
      selectSiteGoView.setOnClickListener(null);
      target.tvSelectSiteQsy = null;
    }
  }
}
