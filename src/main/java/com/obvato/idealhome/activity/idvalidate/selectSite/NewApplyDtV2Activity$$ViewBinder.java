/*
 * Binds the activity's view fields and click handlers to the inflated layout and returns an
 * unbinder that undoes the binding. bind looks up each required view by resource id and casts it
 * into the target's field. For the right tab, the next-step button and the back tab it also
 * attaches a debouncing listener that forwards to target.onClick, and it records those three views
 * on the unbinder so their listeners can be cleared later. unbind may run once; a second call
 * throws because the stored activity reference is already null.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class NewApplyDtV2Activity$$ViewBinder<T extends NewApplyDtV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    ViewUnbinder<T> unbinder = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.tvTabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.sp_community, "field 'spCommunity'");
    target.spCommunity = finder.castView(view, R.id.sp_community, "field 'spCommunity'");
    view = finder.findRequiredView(source, R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    target.ivCredentialFront1 = finder.castView(view, R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    view = finder.findRequiredView(source, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    target.ivCredentialVerso2 = finder.castView(view, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify_name, "field 'tvVerifyName'");
    target.tvVerifyName = finder.castView(view, R.id.tv_verify_name, "field 'tvVerifyName'");
    view = finder.findRequiredView(source, R.id.tv_verify_papers_number, "field 'tvVerifyPapersNumber'");
    target.tvVerifyPapersNumber = finder.castView(view, R.id.tv_verify_papers_number, "field 'tvVerifyPapersNumber'");
    // The back tab has no field on the activity, so only the unbinder holds it, and only so its
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "method 'onClick'");
    unbinder.tvTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createBinding(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends NewApplyDtV2Activity> implements Unbinder {
    private T activity;

    View tvTabRightView;

    View nextStepView;

    View tvTabBackView;

    protected ViewUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      // A null activity marks a binding already cleared; unbindFields runs before the reference is
      // nulled because it needs the target.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(activity);
      activity = null;
    }

    protected void unbindFields(T target) {
      // Listeners are removed through the views kept on the unbinder, because the matching
      // activity fields are set to null in this same pass.
      tvTabRightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.tvTabTitle = null;
      target.spCommunity = null;
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
      target.tvVerifyName = null;
      target.tvVerifyPapersNumber = null;
      tvTabBackView.setOnClickListener(null);
    }
  }
}
