/*
 * Binds the views of a ReNewAccountActivity layout to the activity's fields, and routes clicks on
 * the back, get-code and next-step views to its viewClick method. bind looks up each view by
 * resource id, casts it into the matching target field, and returns an ActivityUnbinder that keeps
 * the three clickable views. Calling unbind on that object removes those listeners and nulls every
 * bound field. A second unbind call throws, so unbind must run at most once per bind.
 */
package com.obvato.idealhome.activity.idvalidate.relieveReport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReNewAccountActivity$$ViewBinder<T extends ReNewAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound; unbindViews later needs all three to clear their listeners.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method bound to this id, and is used in the
    // failure message if the view is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach viewClick once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etRegisterPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_phone_number, "field 'etRegisterPhoneNumber'"), R.id.et_phone_number, "field 'etRegisterPhoneNumber'");
    target.etRegisterVerificationCode = finder.castView((View) finder.findRequiredView(source, R.id.et_verification_code, "field 'etRegisterVerificationCode'"), R.id.et_verification_code, "field 'etRegisterVerificationCode'");
    target.etRegisterPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etRegisterPassword'"), R.id.et_password, "field 'etRegisterPassword'");
    view = (View) finder.findRequiredView(source, R.id.tx_get_verification_code, "field 'btObtainVerificationCode' and method 'viewClick'");
    target.btObtainVerificationCode = finder.castView(view, R.id.tx_get_verification_code, "field 'btObtainVerificationCode'");
    unbinder.obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'viewClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    return unbinder;
  }

  /**
   * This is a separate method so that a subclass can return its own unbinder that clears more
   * bindings.
   */
  protected  ActivityUnbinder<T> createUnbinder(T target)
  {
    return new ActivityUnbinder<>(target);
  }
  protected static class ActivityUnbinder<T extends ReNewAccountActivity> implements Unbinder {
    private T target;
    /**
     * Only the three clickable views are kept, because unbind must clear their listeners; views
     * bound only to fields need no reference here.
     */
    View tabBackView;
    View obtainCodeView;
    View nextStepView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: unbind sets it to null, so a repeat call throws instead
      // of clearing the views twice.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.unbindViews(this.target);
        this.target = null;
      }
    }

    /**
     * Listeners are cleared and fields nulled in the same order bind set them.
     */
    protected void unbindViews(T target) {
      this.tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etRegisterPhoneNumber = null;
      target.etRegisterVerificationCode = null;
      target.etRegisterPassword = null;
      this.obtainCodeView.setOnClickListener(null);
      target.btObtainVerificationCode = null;
      this.nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
