/*
 * Wires the verification screen's views to its fields and its two click handlers, and returns an
 * unbinder that undoes that wiring. bind looks up each required view by id and casts it into the
 * target's field. For the back tab and the next button it also attaches a debouncing listener that
 * calls onClick or checkNextClicked. Those two views are kept on the unbinder so their listeners
 * can be detached later, and unbind may run only once per bind.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ForgetPayPwdCheckActivity$$ViewBinder<T extends ForgetPayPwdCheckActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as the view is bound.
    ForgetPayPwdCheckUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the back tab triggers a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_me_fozen_name, "field 'etName'"), R.id.et_me_fozen_name, "field 'etName'");
    target.etNum = finder.castView(finder.findRequiredView(source, R.id.et_me_fozen_num, "field 'etNum'"), R.id.et_me_fozen_num, "field 'etNum'");
    view = finder.findRequiredView(source, R.id.btn_me_fozen_check_next, "field 'btnNext' and method 'checkNextClicked'");
    target.btnNext = finder.castView(view, R.id.btn_me_fozen_check_next, "field 'btnNext'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkNextClicked();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that returns the unbinder which bind then fills in with the clickable views.
   */
  protected ForgetPayPwdCheckUnbinder<T> createUnbinder(T target) {
    return new ForgetPayPwdCheckUnbinder<T>(target);
  }

  protected static class ForgetPayPwdCheckUnbinder<T extends ForgetPayPwdCheckActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View btnNextView;

    protected ForgetPayPwdCheckUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Clears the listeners from the saved views as well as nulling the fields, so the views no
     * longer call back into the activity.
     */
    protected void unbindFields(T target) {
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etName = null;
      target.etNum = null;
      btnNextView.setOnClickListener(null);
      target.btnNext = null;
    }
  }
}
