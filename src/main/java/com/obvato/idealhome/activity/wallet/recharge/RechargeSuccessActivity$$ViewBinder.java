/*
 * Binds the recharge-success screen's views from a source through the Finder into the activity's
 * fields. The back and done views are wired to the activity's onClick through debouncing
 * listeners. The returned unbinder keeps those two views, so unbind can remove their listeners and
 * null every bound field. A second unbind throws because the target has already been cleared.
 */
package com.obvato.idealhome.activity.wallet.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class RechargeSuccessActivity$$ViewBinder<T extends RechargeSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so each clickable view can be stored on it as it is
    // bound.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, and the description names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Stored separately because the activity field is nulled on unbind, yet this view's listener
    // must still be cleared.
    viewBinding.backView = view;
    // Clicks arriving too close together are dropped, so onClick does not run twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener () {
      @Override
            public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.ivMeFozenResImg = finder.castView(finder.findRequiredView(source, R.id.iv_me_fozen_res_img, "field 'ivMeFozenResImg'"), R.id.iv_me_fozen_res_img, "field 'ivMeFozenResImg'");
    target.tvMeFozenResT1 = finder.castView(finder.findRequiredView(source, R.id.tv_me_fozen_res_t1, "field 'tvMeFozenResT1'"), R.id.tv_me_fozen_res_t1, "field 'tvMeFozenResT1'");
    target.tvMeFozenResT2 = finder.castView(finder.findRequiredView(source, R.id.tv_me_fozen_res_t2, "field 'tvMeFozenResT2'"), R.id.tv_me_fozen_res_t2, "field 'tvMeFozenResT2'");
    view = finder.findRequiredView(source, R.id.btn_me_fozen_done, "field 'btnMeFozenDone' and method 'onClick'");
    target.btnMeFozenDone = finder.castView(view, R.id.btn_me_fozen_done, "field 'btnMeFozenDone'");
    viewBinding.doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener () {
      @Override
            public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected so a subclass binder can supply a different unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends RechargeSuccessActivity> implements Unbinder {
    private T target;

    View backView;

    View doneView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target is the "already unbound" marker, so a repeated unbind fails instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are cleared through the views held here, since the activity's references are
      // nulled alongside.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.ivMeFozenResImg = null;
      target.tvMeFozenResT1 = null;
      target.tvMeFozenResT2 = null;
      doneView.setOnClickListener(null);
      target.btnMeFozenDone = null;
    }
  }
}
