/*
 * Binds the activity's views through ButterKnife. bind looks up seven required views in source and
 * casts each into the matching field of the target. It wires the back text and the next button to
 * the activity's onClick through debouncing listeners. The returned BindingHolder keeps those two
 * clicked views, so unbind can detach their listeners and then null all seven fields. A second
 * unbind throws.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.CListView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DwellCheckActivity$$ViewBinder<T extends DwellCheckActivity> implements ViewBinder<T>{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingHolder holder = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    holder.tabBackView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // reaches onClick once; the clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.lv_dwell, "field 'lvDwell'");
    target.lvDwell = finder.castView(view, R.id.lv_dwell, "field 'lvDwell'");
    // The add button goes to the same onClick as the back text, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_me_conf_next, "field 'btnMeFozenConfNext' and method 'onClick'");
    target.btnMeFozenConfNext = finder.castView(view, R.id.btn_me_conf_next, "field 'btnMeFozenConfNext'");
    holder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_me_site, "field 'spMeSite'");
    target.spMeSite = finder.castView(view, R.id.sp_me_site, "field 'spMeSite'");
    view = finder.findRequiredView(source, R.id.rl_to_be_authorized, "field 'rlToBeAuthorized'");
    target.rlToBeAuthorized = finder.castView(view, R.id.rl_to_be_authorized, "field 'rlToBeAuthorized'");
    view = finder.findRequiredView(source, R.id.ll_verify_apply_title, "field 'llVerifyApplyTitle'");
    target.llVerifyApplyTitle = finder.castView(view, R.id.ll_verify_apply_title, "field 'llVerifyApplyTitle'");
    return holder;
  }

  /**
   * Overridable factory for the holder that bind returns as its Unbinder.
   */
  protected BindingHolder<T> createBinding(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends DwellCheckActivity> implements Unbinder {
    private T target;

    /**
     * Only the two views that got click listeners are kept here, because unbindViews has to clear
     * those listeners; the other five views are reached only through the target's fields.
     */
    View tabBackView;
    View nextButtonView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.lvDwell = null;
      nextButtonView.setOnClickListener(null);
      target.btnMeFozenConfNext = null;
      target.spMeSite = null;
      target.rlToBeAuthorized = null;
      target.llVerifyApplyTitle = null;
    }
  }
}
