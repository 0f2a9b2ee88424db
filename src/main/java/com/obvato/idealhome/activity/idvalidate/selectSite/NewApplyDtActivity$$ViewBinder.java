/*
 * Binds the identity-application activity's views and click handlers, and returns an Unbinder that
 * later releases them. bind looks up each required view by id through the Finder and casts it into
 * the matching activity field. For the three clickable views it also records the raw view on the
 * bindings object and attaches a listener that forwards to target.onClick. unbind clears those
 * listeners and fields and then drops the target, so it can succeed only once.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * The type bound T extends the activity, so subclasses of the activity can reuse this binder for
 * the fields they inherit.
 */
public class NewApplyDtActivity$$ViewBinder<T extends NewApplyDtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each view given a listener can be stored on it; clearViews
    // later needs those stored views to detach the listeners.
    ActivityBindings<T> bindings = createBinding(target);
    View view;
    // If the id is missing from the current layout, findRequiredView fails, and its message names
    // the field and the method that need this view.
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    bindings.tabRightView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps on the right tab
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.spCommunity = finder.castView(finder.findRequiredView(source, R.id.sp_community, "field 'spCommunity'"), R.id.sp_community, "field 'spCommunity'");
    target.ivCredentialFront1 = finder.castView(finder.findRequiredView(source, R.id.iv_credential_front1, "field 'ivCredentialFront1'"), R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    target.ivCredentialVerso2 = finder.castView(finder.findRequiredView(source, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'"), R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    bindings.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVerifyName = finder.castView(finder.findRequiredView(source, R.id.tv_verify_name, "field 'tvVerifyName'"), R.id.tv_verify_name, "field 'tvVerifyName'");
    target.tvVerifyPapersNumber = finder.castView(finder.findRequiredView(source, R.id.tv_verify_papers_number, "field 'tvVerifyPapersNumber'"), R.id.tv_verify_papers_number, "field 'tvVerifyPapersNumber'");
    // The back tab has a method binding only, so no activity field is set; the view is kept solely
    // so its listener can be removed on unbind.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "method 'onClick'");
    bindings.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return bindings;
  }

  protected ActivityBindings<T> createBinding(T target) {
    return new ActivityBindings<T>(target);
  }

  /**
   * Owns the three listener-carrying views and the target until unbind; a null target marks the
   * bindings as already cleared.
   */
  protected static class ActivityBindings<T extends NewApplyDtActivity> implements Unbinder {
    private T target;

    View tabRightView;

    View nextStepView;

    View tabBackView;

    protected ActivityBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws rather than clearing an activity twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Expects bind to have set all three stored views first; it detaches their listeners and nulls
     * every bound field of the target.
     */
    protected void clearViews(T target) {
      tabRightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.tvTabTitle = null;
      target.spCommunity = null;
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
      target.tvVerifyName = null;
      target.tvVerifyPapersNumber = null;
      tabBackView.setOnClickListener(null);
    }
  }
}
