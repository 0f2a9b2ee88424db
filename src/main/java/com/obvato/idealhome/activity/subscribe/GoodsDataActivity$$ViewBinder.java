/*
 * Wires GoodsDataActivity's layout views into its fields and click handlers, and can undo that
 * later. bind finds each view by resource id in source, casts it to the field's type and assigns
 * it. It also attaches click listeners to the back, select-goods and submit-order views, and keeps
 * those three on the returned ViewUnbinder. unbind detaches those listeners and nulls every field
 * that bind set, and may run only once.
 */
package com.obvato.idealhome.activity.subscribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.core.loopingviewpager.indicator.CircleIndicator;
import com.obvato.idealhome.core.loopingviewpager.viewpager.LoopViewPager;

/**
 * {@link ViewBinder} for {@link GoodsDataActivity}
 */
public class GoodsDataActivity$$ViewBinder<T extends GoodsDataActivity>
        implements ViewBinder<T> {
  /**
   * Each of the three clickable views is put in the shared local view, saved on the unbinder, then
   * given a listener. That way the unbinder holds exactly the views whose listeners it must later
   * clear.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is not found in source, and the
    // quoted text names the field and method in that error. castView casts the view to the field's
    // type and reports the id and field on a mismatch.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // ButterKnife's debouncing listener ignores clicks that follow each other in quick succession,
    // so a double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.looperViewpager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'looperViewpager'"), R.id.viewpager, "field 'looperViewpager'");
    target.circleIndicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'circleIndicator'"), R.id.indicator, "field 'circleIndicator'");
    target.rlBanner = finder.castView((View) finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'"), R.id.rl_banner, "field 'rlBanner'");
    target.tvGoodsDataTypeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_type_name, "field 'tvGoodsDataTypeName'"), R.id.tv_goods_data_type_name, "field 'tvGoodsDataTypeName'");
    target.tvGoodsDataType = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_type, "field 'tvGoodsDataType'"), R.id.tv_goods_data_type, "field 'tvGoodsDataType'");
    view = (View) finder.findRequiredView(source, R.id.LL_select_goods, "field 'LLSelectGoods' and method 'onClick'");
    target.LLSelectGoods = finder.castView(view, R.id.LL_select_goods, "field 'LLSelectGoods'");
    unbinder.selectGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodsDataTltie = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_tltie, "field 'tvGoodsDataTltie'"), R.id.tv_goods_data_tltie, "field 'tvGoodsDataTltie'");
    target.tvGoodsDataPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_price, "field 'tvGoodsDataPrice'"), R.id.tv_goods_data_price, "field 'tvGoodsDataPrice'");
    target.tvGoodsDataDiscount = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_discount, "field 'tvGoodsDataDiscount'"), R.id.tv_goods_data_discount, "field 'tvGoodsDataDiscount'");
    target.tvGoodsDataDiscountInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_discountInfo, "field 'tvGoodsDataDiscountInfo'"), R.id.tv_goods_data_discountInfo, "field 'tvGoodsDataDiscountInfo'");
    target.rvGoodsData = finder.castView((View) finder.findRequiredView(source, R.id.rv_goods_data, "field 'rvGoodsData'"), R.id.rv_goods_data, "field 'rvGoodsData'");
    target.tvGoodsDataContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_data_content, "field 'tvGoodsDataContent'"), R.id.tv_goods_data_content, "field 'tvGoodsDataContent'");
    target.llLiJiYuyue = finder.castView((View) finder.findRequiredView(source, R.id.ll_li_ji_yuyue, "field 'llLiJiYuyue'"), R.id.ll_li_ji_yuyue, "field 'llLiJiYuyue'");
    // Two handlers are bound to the submit-order view, so its one listener calls both:
    // onClick(View) first, then the no-argument onClick. Changing either signature in the activity
    // breaks these calls.
    view = (View) finder.findRequiredView(source, R.id.ll_submit_order, "field 'llSubmitOrder', method 'onClick', and method 'onClick'");
    target.llSubmitOrder = finder.castView(view, R.id.ll_submit_order, "field 'llSubmitOrder'");
    unbinder.submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClick();
      }
    });
    return unbinder;
  }

  /** Creates an unbinder for the target. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target plus the three views that got click listeners. target also serves as the
   * bound flag and is null once unbind has run.
   */
  protected static class ViewUnbinder<T extends GoodsDataActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View selectGoodsView;

    View submitOrderView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws instead of running unbindViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are cleared through the saved view references, not through the target's fields.
     * Every field that bind assigns is nulled here, so a field added to bind must also be added
     * here.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.looperViewpager = null;
      target.circleIndicator = null;
      target.rlBanner = null;
      target.tvGoodsDataTypeName = null;
      target.tvGoodsDataType = null;
      selectGoodsView.setOnClickListener(null);
      target.LLSelectGoods = null;
      target.tvGoodsDataTltie = null;
      target.tvGoodsDataPrice = null;
      target.tvGoodsDataDiscount = null;
      target.tvGoodsDataDiscountInfo = null;
      target.rvGoodsData = null;
      target.tvGoodsDataContent = null;
      target.llLiJiYuyue = null;
      submitOrderView.setOnClickListener(null);
      target.llSubmitOrder = null;
    }
  }
}
