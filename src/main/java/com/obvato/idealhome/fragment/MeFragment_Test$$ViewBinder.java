/*
 * Binds MeFragment_Test's view fields and its single click handler to the views of a layout, and
 * returns an Unbinder that undoes the binding. bind looks up each view by id through the Finder
 * and casts it to the field's type. For each of the eleven clickable views, it also keeps the raw
 * View on the unbinder and attaches a debouncing listener that forwards to target.onClick. unbind
 * must follow bind and may run only once: it detaches those listeners through the kept views and
 * then nulls every bound field on the target.
 */
package com.obvato.idealhome.fragment;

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

/**
 * Typed on MeFragment_Test, so it can assign the fragment's package-private fields directly.
 */
public class MeFragment_Test$$ViewBinder<T extends MeFragment_Test> implements ViewBinder<T> {
  /**
   * Runs the steps in a fixed order: each view is looked up, cast, assigned and, if clickable,
   * given a listener. If any required id is absent, findRequiredView throws and no unbinder is
   * returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through an overridable factory, so a subclass binder can return an unbinder subclass
    // that clears more fields.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view1;
    // view1 is reused for every clickable view. The description names both the field and the
    // method, so a missing-view error points at both uses of the id.
    view1 = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view1, R.id.iv_avatar, "field 'ivAvatar'");
    // The raw View is kept on the unbinder, so clearFields can remove the listener even though the
    // target's field is nulled in the same pass.
    unbinder.avatarView = view1;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same target.onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    // Views that take no clicks are cast inline and not kept on the unbinder, since there is no
    // listener to remove later.
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    view1 = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = finder.castView(view1, R.id.tv_invite, "field 'tvInvite'");
    unbinder.inviteView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVipLevel = finder.castView(finder.findRequiredView(source, R.id.iv_vip_level, "field 'ivVipLevel'"), R.id.iv_vip_level, "field 'ivVipLevel'");
    view1 = finder.findRequiredView(source, R.id.ll_make_integral, "field 'llMakeIntegral' and method 'onClick'");
    target.llMakeIntegral = finder.castView(view1, R.id.ll_make_integral, "field 'llMakeIntegral'");
    unbinder.makeIntegralView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_consume_integral, "field 'llConsumeIntegral' and method 'onClick'");
    target.llConsumeIntegral = finder.castView(view1, R.id.ll_consume_integral, "field 'llConsumeIntegral'");
    unbinder.consumeIntegralView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_entrance_guard, "field 'llEntranceGuard' and method 'onClick'");
    target.llEntranceGuard = finder.castView(view1, R.id.ll_entrance_guard, "field 'llEntranceGuard'");
    unbinder.entranceGuardView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_car_guard, "field 'llCarGuard' and method 'onClick'");
    target.llCarGuard = finder.castView(view1, R.id.ll_car_guard, "field 'llCarGuard'");
    unbinder.carGuardView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_family_member, "field 'llFamilyMember' and method 'onClick'");
    target.llFamilyMember = finder.castView(view1, R.id.ll_family_member, "field 'llFamilyMember'");
    unbinder.familyMemberView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_msg_center, "field 'llMsgCenter' and method 'onClick'");
    target.llMsgCenter = finder.castView(view1, R.id.ll_msg_center, "field 'llMsgCenter'");
    unbinder.msgCenterView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_sys_setting, "field 'llSysSetting' and method 'onClick'");
    target.llSysSetting = finder.castView(view1, R.id.ll_sys_setting, "field 'llSysSetting'");
    unbinder.sysSettingView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view1 = finder.findRequiredView(source, R.id.ll_card_roll, "field 'llCardRoll' and method 'onClick'");
    target.llCardRoll = finder.castView(view1, R.id.ll_card_roll, "field 'llCardRoll'");
    unbinder.cardRollView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBackground = finder.castView(finder.findRequiredView(source, R.id.rl_background, "field 'rlBackground'"), R.id.rl_background, "field 'rlBackground'");
    target.ivMarkIntegral = finder.castView(finder.findRequiredView(source, R.id.iv_mark_integral, "field 'ivMarkIntegral'"), R.id.iv_mark_integral, "field 'ivMarkIntegral'");
    target.tvMarkIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_mark_integral, "field 'tvMarkIntegral'"), R.id.tv_mark_integral, "field 'tvMarkIntegral'");
    target.ivConsumeIntegral = finder.castView(finder.findRequiredView(source, R.id.iv_consume_integral, "field 'ivConsumeIntegral'"), R.id.iv_consume_integral, "field 'ivConsumeIntegral'");
    target.tvConsumeIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_consume_integral, "field 'tvConsumeIntegral'"), R.id.tv_consume_integral, "field 'tvConsumeIntegral'");
    // These two fields are declared as plain View, so the found view is assigned without castView.
    // The field llHorLine is bound to the id v_hor_line.
    target.llLineVertical = finder.findRequiredView(source, R.id.ll_line_vertical, "field 'llLineVertical'");
    target.llHorLine = finder.findRequiredView(source, R.id.v_hor_line, "field 'llHorLine'");
    target.ivMessageRed = finder.castView(finder.findRequiredView(source, R.id.iv_message_red, "field 'ivMessageRed'"), R.id.iv_message_red, "field 'ivMessageRed'");
    target.rlMeDealerHexiao = finder.castView(finder.findRequiredView(source, R.id.rl_me_dealer_hexiao, "field 'rlMeDealerHexiao'"), R.id.rl_me_dealer_hexiao, "field 'rlMeDealerHexiao'");
    view1 = finder.findRequiredView(source, R.id.ll_me_dealer_hexiao_go, "field 'llMeDealerHexiaoGo' and method 'onClick'");
    target.llMeDealerHexiaoGo = finder.castView(view1, R.id.ll_me_dealer_hexiao_go, "field 'llMeDealerHexiaoGo'");
    unbinder.dealerGoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the views; dropping it leaves the fields and
    // listeners in place.
    return unbinder;
  }

  /**
   * The only place an unbinder is created, so overriding it changes what every bind returns.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  /**
   * Holds the target and the eleven clickable views from one bind call. Its only job is to reverse
   * that binding.
   */
  protected static class ViewBinderUnbinder<T extends MeFragment_Test> implements Unbinder {
    /**
     * Set to null after unbinding; unbind uses that null to detect a second call.
     */
    private T target;

    /**
     * Package-private and written directly by bind. Each of these eleven fields is set before bind
     * returns.
     */
    View avatarView;

    View inviteView;

    View makeIntegralView;

    View consumeIntegralView;

    View entranceGuardView;

    View carGuardView;

    View familyMemberView;

    View msgCenterView;

    View sysSettingView;

    View cardRollView;

    View dealerGoView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because clearFields needs the target to null
      // its fields.
      clearFields(target);
      target = null;
    }

    /**
     * Follows bind's order. For each clickable view, the listener is removed through the kept View
     * and then the matching target field is nulled, so no listener keeps the fragment reachable.
     */
    protected void clearFields(T target) {
      avatarView.setOnClickListener(null);
      target.ivAvatar = null;
      target.tvName = null;
      inviteView.setOnClickListener(null);
      target.tvInvite = null;
      target.ivVipLevel = null;
      makeIntegralView.setOnClickListener(null);
      target.llMakeIntegral = null;
      consumeIntegralView.setOnClickListener(null);
      target.llConsumeIntegral = null;
      entranceGuardView.setOnClickListener(null);
      target.llEntranceGuard = null;
      carGuardView.setOnClickListener(null);
      target.llCarGuard = null;
      familyMemberView.setOnClickListener(null);
      target.llFamilyMember = null;
      msgCenterView.setOnClickListener(null);
      target.llMsgCenter = null;
      sysSettingView.setOnClickListener(null);
      target.llSysSetting = null;
      cardRollView.setOnClickListener(null);
      target.llCardRoll = null;
      target.rlBackground = null;
      target.ivMarkIntegral = null;
      target.tvMarkIntegral = null;
      target.ivConsumeIntegral = null;
      target.tvConsumeIntegral = null;
      target.llLineVertical = null;
      target.llHorLine = null;
      target.ivMessageRed = null;
      target.rlMeDealerHexiao = null;
      dealerGoView.setOnClickListener(null);
      target.llMeDealerHexiaoGo = null;
    }
  }
}
