/*
 * Connects DealerRegActivity to its layout. bind looks up seven required views by id and casts
 * each one into the matching field of the target. The back, get-code and next-step views also get
 * debounced click listeners, and each of them forwards to viewClick. Those three views are kept on
 * a DealerRegUnbinder, which bind returns. Its unbind may be called once: it detaches the
 * listeners and nulls every bound field, and a second call throws.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DealerRegActivity$$ViewBinder<T extends DealerRegActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as the
    // view is found.
    DealerRegUnbinder<T> unbinder = createBinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // handled the first one, so a fast double tap calls viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.viewClick(doClick);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etVerificationCode = finder.castView(finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'"), R.id.et_verification_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.tx_get_verification_code, "field 'txGetVerificationCode' and method 'viewClick'");
    target.txGetVerificationCode = finder.castView(view, R.id.tx_get_verification_code, "field 'txGetVerificationCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.viewClick(doClick);
      }
    });
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'viewClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.viewClick(doClick);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook: a subclass can override it to supply its own unbinder subclass.
   */
  protected DealerRegUnbinder<T> createBinder(T target) {
    return new DealerRegUnbinder<>(target);
  }
  protected static class DealerRegUnbinder<T extends DealerRegActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can clear the click listeners; the target's fields are nulled
     * separately.
     */
    View tabBackView;
    View getCodeView;
    View nextStepView;
    protected DealerRegUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It becomes null after the first unbind, so a repeated
      // call fails here instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etPhoneNumber = null;
      target.etVerificationCode = null;
      getCodeView.setOnClickListener(null);
      target.txGetVerificationCode = null;
      target.etPassword = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
