/*
 * Binds the views of a GoodsIndentActivity layout into the target's fields. bind looks up each
 * required view in source by id, casts it to the field's type and assigns it. Four of the views
 * (back, time-select row, submit and address-change) also route their clicks to target.onClick.
 * Those four views are recorded in a ViewUnbinder, which bind returns. Calling unbind on it once
 * clears those click listeners and nulls every field that bind set; a second call throws.
 */
package com.obvato.idealhome.activity.subscribe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

/**
 * Generic over T so a subclass of GoodsIndentActivity can be bound with the same code; every field
 * it writes must stay non-private in the activity.
 */
public class GoodsIndentActivity$$ViewBinder<T extends GoodsIndentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    ViewUnbinder<T> unbinder = createHolder(target);
    View view;
    // findRequiredView fails with the given description in its message when no view with this id
    // exists in source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept in the holder, not read back from target, so unbind can still detach the
    // listener if the activity field has since been changed.
    unbinder.tabBackView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still being
    // handled, so a quick double tap calls onClick once; every wired view shares the single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView throws if the found view is not assignable to the field's declared type, so a type
    // change in the layout must be matched in the activity field.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.rlPictureFrame = finder.castView(finder.findRequiredView(source, R.id.rl_picture_frame, "field 'rlPictureFrame'"), R.id.rl_picture_frame, "field 'rlPictureFrame'");
    target.tvGoodsIndentName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_name, "field 'tvGoodsIndentName'"), R.id.tv_goods_indent_name, "field 'tvGoodsIndentName'");
    target.tvGoodsIndentPhone = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_phone, "field 'tvGoodsIndentPhone'"), R.id.tv_goods_indent_phone, "field 'tvGoodsIndentPhone'");
    target.rlTvGoodsIndentNameFrame = finder.castView(finder.findRequiredView(source, R.id.rl_tv_goods_indent_name_frame, "field 'rlTvGoodsIndentNameFrame'"), R.id.rl_tv_goods_indent_name_frame, "field 'rlTvGoodsIndentNameFrame'");
    target.tvTvGoodsIndentArrows = finder.castView(finder.findRequiredView(source, R.id.tv_tv_goods_indent_arrows, "field 'tvTvGoodsIndentArrows'"), R.id.tv_tv_goods_indent_arrows, "field 'tvTvGoodsIndentArrows'");
    target.tvTvGoodsIndentDefaultSite = finder.castView(finder.findRequiredView(source, R.id.tv_tv_goods_indent_default_site, "field 'tvTvGoodsIndentDefaultSite'"), R.id.tv_tv_goods_indent_default_site, "field 'tvTvGoodsIndentDefaultSite'");
    target.sdvGoodsDataIcon = finder.castView(finder.findRequiredView(source, R.id.sdv_goods_data_icon, "field 'sdvGoodsDataIcon'"), R.id.sdv_goods_data_icon, "field 'sdvGoodsDataIcon'");
    target.tvGoodsIndentCommodityTitle = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_commodity_title, "field 'tvGoodsIndentCommodityTitle'"), R.id.tv_goods_indent_commodity_title, "field 'tvGoodsIndentCommodityTitle'");
    target.tvGoodsIndentCommodityDetails = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_commodity_details, "field 'tvGoodsIndentCommodityDetails'"), R.id.tv_goods_indent_commodity_details, "field 'tvGoodsIndentCommodityDetails'");
    target.tvGoodsIndentCommodityNumber = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_commodity_number, "field 'tvGoodsIndentCommodityNumber'"), R.id.tv_goods_indent_commodity_number, "field 'tvGoodsIndentCommodityNumber'");
    target.tvGoodsIndentDefaultMoney = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_default_money, "field 'tvGoodsIndentDefaultMoney'"), R.id.tv_goods_indent_default_money, "field 'tvGoodsIndentDefaultMoney'");
    target.tvGoodsIndentDeliveryTilte = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_delivery_tilte, "field 'tvGoodsIndentDeliveryTilte'"), R.id.tv_goods_indent_delivery_tilte, "field 'tvGoodsIndentDeliveryTilte'");
    target.tvGoodsIndentDeliveryWay = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_delivery_way, "field 'tvGoodsIndentDeliveryWay'"), R.id.tv_goods_indent_delivery_way, "field 'tvGoodsIndentDeliveryWay'");
    target.rlTvGoodsIndentDeliveryFrame = finder.castView(finder.findRequiredView(source, R.id.rl_tv_goods_indent_delivery_frame, "field 'rlTvGoodsIndentDeliveryFrame'"), R.id.rl_tv_goods_indent_delivery_frame, "field 'rlTvGoodsIndentDeliveryFrame'");
    target.tvGoodsIndentDeliveryArrows = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_delivery_arrows, "field 'tvGoodsIndentDeliveryArrows'"), R.id.tv_goods_indent_delivery_arrows, "field 'tvGoodsIndentDeliveryArrows'");
    target.tvGoodsIndentSubscribeTilte = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_subscribe_tilte, "field 'tvGoodsIndentSubscribeTilte'"), R.id.tv_goods_indent_subscribe_tilte, "field 'tvGoodsIndentSubscribeTilte'");
    target.tvGoodsIndentSubscribeTime = finder.castView(finder.findRequiredView(source, R.id.tv_goods_indent_subscribe_time, "field 'tvGoodsIndentSubscribeTime'"), R.id.tv_goods_indent_subscribe_time, "field 'tvGoodsIndentSubscribeTime'");
    target.rlTvGoodsIndentSubscribeFrame = finder.castView(finder.findRequiredView(source, R.id.rl_tv_goods_indent_subscribe_frame, "field 'rlTvGoodsIndentSubscribeFrame'"), R.id.rl_tv_goods_indent_subscribe_frame, "field 'rlTvGoodsIndentSubscribeFrame'");
    // The id is the RelativeLayout row rl_goods_indent_subscribe_time_select while the field name
    // starts with tv; binding follows the id, and the field is declared as a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_goods_indent_subscribe_time_select, "field 'tvGoodsIndentSubscribeTimeSelect' and method 'onClick'");
    target.tvGoodsIndentSubscribeTimeSelect = finder.castView(view, R.id.rl_goods_indent_subscribe_time_select, "field 'tvGoodsIndentSubscribeTimeSelect'");
    // Kept so unbindViews can clear this row's click listener.
    unbinder.subscribeTimeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderMoney = finder.castView(finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'"), R.id.tv_order_money, "field 'tvOrderMoney'");
    target.tvOrderFreight = finder.castView(finder.findRequiredView(source, R.id.tv_order_freight, "field 'tvOrderFreight'"), R.id.tv_order_freight, "field 'tvOrderFreight'");
    target.tvOrderMember = finder.castView(finder.findRequiredView(source, R.id.tv_order_member, "field 'tvOrderMember'"), R.id.tv_order_member, "field 'tvOrderMember'");
    target.textView8 = finder.castView(finder.findRequiredView(source, R.id.textView8, "field 'textView8'"), R.id.textView8, "field 'textView8'");
    target.tvServerTime = finder.castView(finder.findRequiredView(source, R.id.tv_server_time, "field 'tvServerTime'"), R.id.tv_server_time, "field 'tvServerTime'");
    // The submit bar; its click starts the submission checks in the activity's onClick.
    view = finder.findRequiredView(source, R.id.ll_submit_subscribe, "field 'llSubmitSubscribe' and method 'onClick'");
    target.llSubmitSubscribe = finder.castView(view, R.id.ll_submit_subscribe, "field 'llSubmitSubscribe'");
    // Kept so unbindViews can clear this view's click listener.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemarkLeave = finder.castView(finder.findRequiredView(source, R.id.et_remark_leave, "field 'etRemarkLeave'"), R.id.et_remark_leave, "field 'etRemarkLeave'");
    // The address-change row; its click opens the address management screen.
    view = finder.findRequiredView(source, R.id.rl_door_change, "field 'rlDoorChange' and method 'onClick'");
    target.rlDoorChange = finder.castView(view, R.id.rl_door_change, "field 'rlDoorChange'");
    // Kept so unbindViews can clear this row's click listener.
    unbinder.doorChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivilegeType = finder.castView(finder.findRequiredView(source, R.id.tv_privilege_type, "field 'tvPrivilegeType'"), R.id.tv_privilege_type, "field 'tvPrivilegeType'");
    target.tvAttentionMatter = finder.castView(finder.findRequiredView(source, R.id.tv_attention_matter, "field 'tvAttentionMatter'"), R.id.tv_attention_matter, "field 'tvAttentionMatter'");
    target.spMeSite = finder.castView(finder.findRequiredView(source, R.id.sp_me_site, "field 'spMeSite'"), R.id.sp_me_site, "field 'spMeSite'");
    target.llSignHouseProject = finder.castView(finder.findRequiredView(source, R.id.ll_sign_house_project, "field 'llSignHouseProject'"), R.id.ll_sign_house_project, "field 'llSignHouseProject'");
    // Bound as a plain View, so no cast is applied.
    target.vSubscribeGoods = finder.findRequiredView(source, R.id.v_subscribe_goods, "field 'vSubscribeGoods'");
    // The returned unbinder is the only handle for releasing these references later.
    return unbinder;
  }

  /**
   * Hook for subclasses that need their own ViewUnbinder subtype; bind always goes through it.
   */
  protected ViewUnbinder<T> createHolder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the four views that have click listeners; the fields are
   * package-visible so bind can fill them directly.
   */
  protected static class ViewUnbinder<T extends GoodsIndentActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View subscribeTimeSelectView;

    View submitView;

    View doorChangeView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing target after unbindViews marks the bindings as released and drops the reference
      // to the activity.
      target = null;
    }

    /**
     * Each listener is detached through the stored view just before the matching field is nulled;
     * the stored views must be non-null, which holds only when bind completed.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.rlPictureFrame = null;
      target.tvGoodsIndentName = null;
      target.tvGoodsIndentPhone = null;
      target.rlTvGoodsIndentNameFrame = null;
      target.tvTvGoodsIndentArrows = null;
      target.tvTvGoodsIndentDefaultSite = null;
      target.sdvGoodsDataIcon = null;
      target.tvGoodsIndentCommodityTitle = null;
      target.tvGoodsIndentCommodityDetails = null;
      target.tvGoodsIndentCommodityNumber = null;
      target.tvGoodsIndentDefaultMoney = null;
      target.tvGoodsIndentDeliveryTilte = null;
      target.tvGoodsIndentDeliveryWay = null;
      target.rlTvGoodsIndentDeliveryFrame = null;
      target.tvGoodsIndentDeliveryArrows = null;
      target.tvGoodsIndentSubscribeTilte = null;
      target.tvGoodsIndentSubscribeTime = null;
      target.rlTvGoodsIndentSubscribeFrame = null;
      subscribeTimeSelectView.setOnClickListener(null);
      target.tvGoodsIndentSubscribeTimeSelect = null;
      target.tvOrderMoney = null;
      target.tvOrderFreight = null;
      target.tvOrderMember = null;
      target.textView8 = null;
      target.tvServerTime = null;
      submitView.setOnClickListener(null);
      target.llSubmitSubscribe = null;
      target.etRemarkLeave = null;
      doorChangeView.setOnClickListener(null);
      target.rlDoorChange = null;
      target.tvPrivilegeType = null;
      target.tvAttentionMatter = null;
      target.spMeSite = null;
      target.llSignHouseProject = null;
      target.vSubscribeGoods = null;
    }
  }
}
