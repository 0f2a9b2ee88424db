/*
 * Binds RegisterActivity's views for ButterKnife. bind looks up each required view in the source
 * by resource id and casts it into the matching activity field. For the four clickable views it
 * also installs a debouncing listener that forwards to viewClick. The unbinder is created first
 * and keeps references to those four clickable views, so unbind can later detach their listeners
 * and null every bound field. findRequiredView throws when an id is missing, so the layout must
 * contain all eleven ids before bind can finish.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.kyleduo.switchbutton.SwitchButton;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found; unbindViews later calls setOnClickListener on those four references, so
    // all four must have been set here.
    RegisterViewUnbinder<T> unbinder = createUnbinder(target);
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etRegisterPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_phone_number, "field 'etRegisterPhoneNumber'"), R.id.et_phone_number, "field 'etRegisterPhoneNumber'");
    target.etRegisterVerificationCode = finder.castView((View) finder.findRequiredView(source, R.id.et_verification_code, "field 'etRegisterVerificationCode'"), R.id.et_verification_code, "field 'etRegisterVerificationCode'");
    target.etRegisterPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etRegisterPassword'"), R.id.et_password, "field 'etRegisterPassword'");
    // Reused for each clickable view: it is stored on the target and on the unbinder and given its
    // listener before the next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tx_get_verification_code, "field 'btObtainVerificationCode' and method 'viewClick'");
    target.btObtainVerificationCode = finder.castView(view, R.id.tx_get_verification_code, "field 'btObtainVerificationCode'");
    unbinder.obtainCodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a burst of clicks does not call
    // viewClick several times over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'viewClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.etInvitePersonPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_invite_person_phone_number, "field 'etInvitePersonPhoneNumber'"), R.id.et_invite_person_phone_number, "field 'etInvitePersonPhoneNumber'");
    target.tvShowName = finder.castView((View) finder.findRequiredView(source, R.id.tv_show_name, "field 'tvShowName'"), R.id.tv_show_name, "field 'tvShowName'");
    view = (View) finder.findRequiredView(source, R.id.tv_app_xy, "field 'tvAppXy' and method 'viewClick'");
    target.tvAppXy = finder.castView(view, R.id.tv_app_xy, "field 'tvAppXy'");
    unbinder.tvAppXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.switchButton = finder.castView((View) finder.findRequiredView(source, R.id.sb_custom_flyme, "field 'switchButton'"), R.id.sb_custom_flyme, "field 'switchButton'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can return its own unbinder subclass, for
   * example one whose unbindViews also clears extra fields.
   */
  protected RegisterViewUnbinder<T> createUnbinder(T target) {
    return new RegisterViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the four views that received click listeners; a non-null target also
   * marks that the bindings are still live.
   */
  protected static class RegisterViewUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View tvAppXyView;

    View nextStepView;

    View obtainCodeView;

    protected RegisterViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because the first one nulled target; listeners and fields are cleared
     * before target is dropped.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Detaches the click listeners first, so the views stop holding the anonymous listeners that
     * reference the activity, then nulls each bound field in the same order bind set them.
     */
    protected void unbindViews(T target) {
      target.tvTabTitle = null;
      target.etRegisterPhoneNumber = null;
      target.etRegisterVerificationCode = null;
      target.etRegisterPassword = null;
      obtainCodeView.setOnClickListener(null);
      target.btObtainVerificationCode = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.etInvitePersonPhoneNumber = null;
      target.tvShowName = null;
      tvAppXyView.setOnClickListener(null);
      target.tvAppXy = null;
      target.switchButton = null;
    }
  }
}
