/*
 * Binds the views of AuditSucceActivity's layout to its fields and hooks its two clickable views
 * to the activity's onClick. bind looks up each required id in source, casts the view to the
 * field's type, and assigns it to target. For the two clickable views it also stores the raw view
 * on a ViewUnbinder and attaches a debouncing listener that forwards to target.onClick. The
 * returned unbinder's unbind() later nulls every field and removes both listeners, and it may be
 * called only once.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AuditSucceActivity$$ViewBinder<T extends AuditSucceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the two clickable views can be recorded on it as they are
    // found.
    ViewUnbinder<T> unbinder = newUnbinder(target);
    // Each binding uses findRequiredView, which throws if source has no view with that id, and
    // then castView to the field's declared type; the quoted field name appears in the error
    // message.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.llTitleBar = finder.castView(finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'"), R.id.ll_title_bar, "field 'llTitleBar'");
    target.ivIdvalidateVipBasisTouxiang = finder.castView(finder.findRequiredView(source, R.id.iv_idvalidate_vip_basis_touxiang, "field 'ivIdvalidateVipBasisTouxiang'"), R.id.iv_idvalidate_vip_basis_touxiang, "field 'ivIdvalidateVipBasisTouxiang'");
    target.imageView6 = finder.castView(finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'"), R.id.imageView6, "field 'imageView6'");
    target.rlTouxian = finder.castView(finder.findRequiredView(source, R.id.rl_touxian, "field 'rlTouxian'"), R.id.rl_touxian, "field 'rlTouxian'");
    target.tvSelectSiteCity = finder.castView(finder.findRequiredView(source, R.id.tv_select_site_city, "field 'tvSelectSiteCity'"), R.id.tv_select_site_city, "field 'tvSelectSiteCity'");
    target.llSelectSiteShengshi = finder.castView(finder.findRequiredView(source, R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi'"), R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi'");
    target.tvSelectSiteDistrict = finder.castView(finder.findRequiredView(source, R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'"), R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'");
    target.llSelectSiteXiaoqu = finder.castView(finder.findRequiredView(source, R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'"), R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'");
    target.tvSelectSiteFloor = finder.castView(finder.findRequiredView(source, R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'"), R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'");
    target.llSelectSiteLoudong = finder.castView(finder.findRequiredView(source, R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'"), R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'");
    target.ivSelectSiteXyzk = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_xyzk, "field 'ivSelectSiteXyzk'"), R.id.iv_select_site_xyzk, "field 'ivSelectSiteXyzk'");
    target.imageView3 = finder.castView(finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'"), R.id.imageView3, "field 'imageView3'");
    target.textView14 = finder.castView(finder.findRequiredView(source, R.id.textView14, "field 'textView14'"), R.id.textView14, "field 'textView14'");
    target.ivSelectSiteLqzx = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_lqzx, "field 'ivSelectSiteLqzx'"), R.id.iv_select_site_lqzx, "field 'ivSelectSiteLqzx'");
    target.imageView5 = finder.castView(finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'"), R.id.imageView5, "field 'imageView5'");
    target.textView15 = finder.castView(finder.findRequiredView(source, R.id.textView15, "field 'textView15'"), R.id.textView15, "field 'textView15'");
    target.ivSelectSiteSqjr = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_sqjr, "field 'ivSelectSiteSqjr'"), R.id.iv_select_site_sqjr, "field 'ivSelectSiteSqjr'");
    target.ivSelectSiteDzmj = finder.castView(finder.findRequiredView(source, R.id.iv_select_site_dzmj, "field 'ivSelectSiteDzmj'"), R.id.iv_select_site_dzmj, "field 'ivSelectSiteDzmj'");
    // One local is reused for both clickable views, so the same reference goes into the target
    // field, the unbinder and the listener setup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_house, "field 'tvAddHouse' and method 'onClick'");
    target.tvAddHouse = finder.castView(view, R.id.tv_add_house, "field 'tvAddHouse'");
    // The raw view is kept on the unbinder so clearFields can detach the listener without relying
    // on the target's field.
    unbinder.addHouseView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners forward to the same target.onClick, which tells the buttons apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_use, "field 'tvGoUse' and method 'onClick'");
    target.tvGoUse = finder.castView(view, R.id.tv_go_use, "field 'tvGoUse'");
    unbinder.goUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can supply its own ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> newUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; the two view fields are package-visible so bind can fill them
   * in.
   */
  protected static class ViewUnbinder<T extends AuditSucceActivity> implements Unbinder {
    private T target;

    View addHouseView;

    View goUseView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of unbind, so a second call fails here rather than clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvTabTitle = null;
      target.llTitleBar = null;
      target.ivIdvalidateVipBasisTouxiang = null;
      target.imageView6 = null;
      target.rlTouxian = null;
      target.tvSelectSiteCity = null;
      target.llSelectSiteShengshi = null;
      target.tvSelectSiteDistrict = null;
      target.llSelectSiteXiaoqu = null;
      target.tvSelectSiteFloor = null;
      target.llSelectSiteLoudong = null;
      target.ivSelectSiteXyzk = null;
      target.imageView3 = null;
      target.textView14 = null;
      target.ivSelectSiteLqzx = null;
      target.imageView5 = null;
      target.textView15 = null;
      target.ivSelectSiteSqjr = null;
      target.ivSelectSiteDzmj = null;
      // Listeners are removed through the stored views; after this, the views no longer keep the
      // activity reachable through their click handlers.
      addHouseView.setOnClickListener(null);
      target.tvAddHouse = null;
      goUseView.setOnClickListener(null);
      target.tvGoUse = null;
    }
  }
}
