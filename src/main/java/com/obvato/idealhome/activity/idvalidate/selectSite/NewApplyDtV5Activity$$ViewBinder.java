/*
 * Looks up each view the activity needs by resource id and casts it into the matching field of the
 * target. The back, exit and next-step views also get a debouncing click listener that forwards to
 * target.onClick. The unbinder returned from bind keeps those three views, so unbind can later
 * remove their listeners and null every field it filled. bind must run only after a layout
 * containing all nine ids is set, because findRequiredView fails on an absent id. unbind may run
 * once; a second call throws.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class NewApplyDtV5Activity$$ViewBinder<T extends NewApplyDtV5Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    NewApplyDtV5Activity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field and the method, and appears in the error raised when
    // the id is missing from the current layout.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.tvTabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spCommunity = finder.castView(finder.findRequiredView(source, R.id.sp_community, "field 'spCommunity'"), R.id.sp_community, "field 'spCommunity'");
    target.ivCredentialFront1 = finder.castView(finder.findRequiredView(source, R.id.iv_credential_front1, "field 'ivCredentialFront1'"), R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    target.ivCredentialVerso2 = finder.castView(finder.findRequiredView(source, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'"), R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_certificate_describe = finder.castView(finder.findRequiredView(source, R.id.tv_certificate_describe, "field 'tv_certificate_describe'"), R.id.tv_certificate_describe, "field 'tv_certificate_describe'");
    target.tv_certificate_type = finder.castView(finder.findRequiredView(source, R.id.tv_certificate_type, "field 'tv_certificate_type'"), R.id.tv_certificate_type, "field 'tv_certificate_type'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends NewApplyDtV5Activity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View tvTabRightView;

    View nextStepView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already released, so a second unbind throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed from the stored views so those views no longer reach the target
     * through the anonymous listeners that capture it.
     */
    protected void unbindViews(T target) {
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      tvTabRightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.spCommunity = null;
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
      target.tv_certificate_describe = null;
      target.tv_certificate_type = null;
    }
  }
}
