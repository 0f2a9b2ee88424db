/*
 * Wires SelectHouse01Activity's @BindView fields and @OnClick handler to its layout, and can undo
 * that wiring later. bind looks up each id in source through the Finder, casts the view and stores
 * it in the matching target field. The three views named in the @OnClick (the province-city row,
 * the back tab and the right tab) also get a debouncing listener that calls target.onClick, and
 * the unbinder keeps them. The returned unbinder clears those listeners, nulls every bound field
 * and can run once.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectHouse01Activity$$ViewBinder<T extends SelectHouse01Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that clickable views can be recorded in it as they are bound.
    SelectHouse01Unbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tvSelectSiteCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_select_site_city, "field 'tvSelectSiteCity'"), R.id.tv_select_site_city, "field 'tvSelectSiteCity'");
    // findRequiredView fails with a message naming this field and method when the layout lacks the
    // id. A layout change must therefore keep every id used here.
    view = finder.findRequiredView(source, R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi' and method 'onClick'");
    target.llSelectSiteShengshi = finder.castView(view, R.id.ll_select_site_shengshi, "field 'llSelectSiteShengshi'");
    unbinder.shengshiView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread re-enables
    // clicks after the previous one. A fast double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectSiteDistrict = finder.castView((View) finder.findRequiredView(source, R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'"), R.id.tv_select_site_district, "field 'tvSelectSiteDistrict'");
    // The xiaoqu and loudong rows are bound as fields only and get no click listener here.
    target.llSelectSiteXiaoqu = finder.castView((View) finder.findRequiredView(source, R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'"), R.id.ll_select_site_xiaoqu, "field 'llSelectSiteXiaoqu'");
    target.tvSelectSiteFloor = finder.castView((View) finder.findRequiredView(source, R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'"), R.id.tv_select_site_floor, "field 'tvSelectSiteFloor'");
    target.llSelectSiteLoudong = finder.castView((View) finder.findRequiredView(source, R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'"), R.id.ll_select_site_loudong, "field 'llSelectSiteLoudong'");
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected SelectHouse01Unbinder<T> createUnbinder(T target) {
    return new SelectHouse01Unbinder<T>(target);
  }

  protected static class SelectHouse01Unbinder<T extends SelectHouse01Activity> implements Unbinder {
    private T target;

    View shengshiView;

    View backView;

    View rightView;

    protected SelectHouse01Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvSelectSiteCity = null;

      // Listeners are cleared through the views kept at bind time, since the matching target
      // fields are nulled in the same pass.
      shengshiView.setOnClickListener(null);
      target.llSelectSiteShengshi = null;
      target.tvSelectSiteDistrict = null;
      target.llSelectSiteXiaoqu = null;
      target.tvSelectSiteFloor = null;
      target.llSelectSiteLoudong = null;

      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;

      rightView.setOnClickListener(null);
      target.tvTabRight = null;
    }
  }
}
