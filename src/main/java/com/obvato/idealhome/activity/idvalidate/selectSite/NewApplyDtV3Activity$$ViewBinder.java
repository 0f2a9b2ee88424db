/*
 * Binds the activity's views by resource ID into its fields and connects three of them (back,
 * right and next step) to the activity's onClick through debounced click listeners. The returned
 * unbinder keeps those three views so it can later detach their listeners and null every bound
 * field. Unbinding works once: after the first call the target is cleared and a second call
 * throws.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

/**
 * Binds the seven annotated views of NewApplyDtV3Activity or a subclass, with T fixing the exact
 * target type.
 */
public class NewApplyDtV3Activity$$ViewBinder<T extends NewApplyDtV3Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method and is used in the error text when the
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The raw view is kept on the unbinder because unbind must clear this listener, not only the
    // field.
    unbinder.backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no click handler, so it is not recorded on the unbinder.
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.rightButtonView = view;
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
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass return its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends NewApplyDtV3Activity> implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null to mark them cleared.
     */
    private T target;

    View backButtonView;

    View rightButtonView;

    View nextStepView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard, the clearing and the nulling of target always run together in this
     * order.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are detached from the stored views before the matching fields are nulled, so the
     * views stop calling the activity once unbound.
     */
    protected void unbindViews(T target) {
      backButtonView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      rightButtonView.setOnClickListener(null);
      target.tvTabRight = null;
      target.spCommunity = null;
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
