/*
 * Connects InforActivity's view fields to the views in its layout by resource id and routes taps
 * on the back, right-tab, check-all and delete views to the activity's onClick. bind casts each
 * found view into its field, wraps the four clickable views in debounced listeners, and stores
 * those four views in a ViewUnbinder. Calling unbind on that ViewUnbinder later removes the
 * listeners and nulls every bound field.
 */
package com.obvato.idealhome.activity.home.infor;

import android.support.v4.widget.SwipeRefreshLayout;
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

/**
 * Binds views and click listeners onto a target InforActivity; T lets a subclass of the activity
 * reuse the same binder.
 */
public class InforActivity$$ViewBinder<T extends InforActivity> implements ViewBinder<T> {
  /**
   * Clears the views and click listeners bound to the target.
   *
   * @param <T> target activity class
   */
  protected static class ViewUnbinder<T extends InforActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a non-null value means the bindings are still live.
     */
    private T target;

    /**
     * The four clickable views are kept here, not read back from the target's fields, so their
     * listeners can be removed even though the target's fields are nulled in the same pass.
     */
    View checkAllView;

    View cancelView;

    View tabBackView;

    View tabRightView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails at once rather than touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so no tap can reach onClick on a
     * half-cleared activity.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      tabRightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.lvInformationCentre = null;
      target.llBelowSelect = null;
      checkAllView.setOnClickListener(null);
      target.rlCheckAll = null;
      cancelView.setOnClickListener(null);
      target.rlCancel = null;
      target.tvQuanXuan = null;
      target.srlRefresh = null;
      target.tvNewInformation = null;
    }
  }

  @Override 
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source; the description text names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // The debounced listener drops taps that arrive in quick succession before forwarding the view
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are cast straight into their fields and are not recorded in
    // the unbinder.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.tabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvInformationCentre = finder.castView(finder.findRequiredView(source, R.id.lv_information_centre, "field 'lvInformationCentre'"), R.id.lv_information_centre, "field 'lvInformationCentre'");
    target.llBelowSelect = finder.castView(finder.findRequiredView(source, R.id.ll_below_select, "field 'llBelowSelect'"), R.id.ll_below_select, "field 'llBelowSelect'");
    view = finder.findRequiredView(source, R.id.rl_check_all, "field 'rlCheckAll' and method 'onClick'");
    target.rlCheckAll = finder.castView(view, R.id.rl_check_all, "field 'rlCheckAll'");
    unbinder.checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onClick'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQuanXuan = finder.castView(finder.findRequiredView(source, R.id.text_quanxuan, "field 'tvQuanXuan'"), R.id.text_quanxuan, "field 'tvQuanXuan'");
    target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    target.tvNewInformation = finder.castView(finder.findRequiredView(source, R.id.tv_new_information, "field 'tvNewInformation'"), R.id.tv_new_information, "field 'tvNewInformation'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own ViewUnbinder subtype.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }
}
