/*
 * Connects the activity's views through the ButterKnife runtime. bind looks up each required view
 * in the source by resource id and casts it into the matching field of the target. For the back,
 * right and next-step views it also installs a debouncing click listener that forwards to the
 * target's onClick. Those three views are kept in the returned unbinder, so that unbind can later
 * detach their listeners and null every bound field; a second unbind on the same unbinder throws.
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

public class NewApplyDtV6Activity$$ViewBinder<T extends NewApplyDtV6Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found; unbindViews later relies on all three stored views being set.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws rather than returning null when the id is missing, so every layout
    // the activity sets must contain all ids bound here.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // The debouncing listener collapses rapid repeated taps before they reach onClick; the same
    // pattern is repeated for the right and next-step views.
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
    target.spCommunity = finder.castView((View) finder.findRequiredView(source, R.id.sp_community, "field 'spCommunity'"), R.id.sp_community, "field 'spCommunity'");
    target.ivCredentialFront1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_credential_front1, "field 'ivCredentialFront1'"), R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    target.ivCredentialVerso2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'"), R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_certificate_describe = finder.castView((View) finder.findRequiredView(source, R.id.tv_certificate_describe, "field 'tv_certificate_describe'"), R.id.tv_certificate_describe, "field 'tv_certificate_describe'");
    target.tv_certificate_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_certificate_type, "field 'tv_certificate_type'"), R.id.tv_certificate_type, "field 'tv_certificate_type'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind; the package-private view fields are filled by bind while
   * the bindings are made.
   */
  protected static class ActivityUnbinder<T extends NewApplyDtV6Activity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    View nextView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a repeated unbind fails loudly instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored in the unbinder rather than through the
     * target's fields, because those fields are set to null in this same method.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      rightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.spCommunity = null;
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
      nextView.setOnClickListener(null);
      target.nextStep = null;
      target.tv_certificate_describe = null;
      target.tv_certificate_type = null;
    }
  }
}
