/*
 * Wires the layout views of MemberEquityV2Activity into its annotated fields and connects three of
 * them to the activity's click handler. bind looks up each required view by id, casts it to the
 * field's type and assigns it to the target. For the back, all-ranks and coupon-count views it
 * also keeps the raw view in a ViewBindings and attaches a debounced listener that calls
 * target.onClick. The returned ViewBindings is the Unbinder, and its unbind clears those listeners
 * and nulls every bound field exactly once.
 */
package com.obvato.idealhome.activity.home.equityV2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class MemberEquityV2Activity$$ViewBinder<T extends MemberEquityV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The bindings object is created before any lookup so each clickable view can be saved into it
    // as soon as it is found; unbindViews later uses these saved references to detach the
    // listeners.
    ViewBindings<T> viewBinding = createBindings(target);
    View view;
    // findRequiredView fails with an exception naming this description if the id is absent from
    // the layout, so the activity never receives a null here.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    viewBinding.tabBackView = view;
    // All three clickable views forward to the same target.onClick, which tells them apart by view
    // id; the debouncing wrapper suppresses a second click arriving right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvNormalAvatar = finder.castView(finder.findRequiredView(source, R.id.tv_normal_avatar, "field 'tvNormalAvatar'"), R.id.tv_normal_avatar, "field 'tvNormalAvatar'");
    target.tabCommunityActivityTitle = finder.castView(finder.findRequiredView(source, R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'"), R.id.tab_community_activity_title, "field 'tabCommunityActivityTitle'");
    target.vpCommunityActivityPager = finder.castView(finder.findRequiredView(source, R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'"), R.id.vp_community_activity_pager, "field 'vpCommunityActivityPager'");
    view = finder.findRequiredView(source, R.id.tv_all_rank_equity, "field 'tvAllRankEquity' and method 'onClick'");
    target.tvAllRankEquity = finder.castView(view, R.id.tv_all_rank_equity, "field 'tvAllRankEquity'");
    viewBinding.allRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMemberGrade = finder.castView(finder.findRequiredView(source, R.id.tv_member_grade, "field 'tvMemberGrade'"), R.id.tv_member_grade, "field 'tvMemberGrade'");
    view = finder.findRequiredView(source, R.id.tv_kajuan_number, "field 'tvKajuanNumber' and method 'onClick'");
    target.tvKajuanNumber = finder.castView(view, R.id.tv_kajuan_number, "field 'tvKajuanNumber'");
    viewBinding.kajuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * This is an overridable factory for the Unbinder that bind returns.
   */
  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  protected static class ViewBindings<T extends MemberEquityV2Activity> implements Unbinder {
    private T target;

    View tabBackView;

    View allRankView;

    View kajuanView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so unbinding works once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the views saved during bind, because the matching target
     * fields are nulled in this same pass.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvNormalAvatar = null;
      target.tabCommunityActivityTitle = null;
      target.vpCommunityActivityPager = null;
      allRankView.setOnClickListener(null);
      target.tvAllRankEquity = null;
      target.tvMemberGrade = null;
      kajuanView.setOnClickListener(null);
      target.tvKajuanNumber = null;
    }
  }
}
