/*
 * Binds the views of ActivateWalletActivity: bind looks up each required view by id in the source,
 * casts it into the matching activity field, and wires the back, send-code and next views to the
 * activity's onClick through debouncing listeners. The returned ViewUnbinder keeps those three
 * clickable views so unbind can detach their listeners and null every bound field. Unbind works
 * once; a second call throws because the stored activity is already null.
 */
package com.obvato.idealhome.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ActivateWalletActivity$$ViewBinder<T extends ActivateWalletActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method, so a missing view is reported
    // against them; the same view object is then cast for the field and given the click listener.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept on the unbinder because unbindViews needs the view itself to clear its click listener,
    // not only the activity field.
    unbinder.tabBackView = view;
    // DebouncingOnClickListener forwards a click to doClick; all three clickable views call the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression and are not stored on the
    // unbinder.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvWalletActivatePhone = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_activate_phone, "field 'tvWalletActivatePhone'"), R.id.tv_wallet_activate_phone, "field 'tvWalletActivatePhone'");
    target.etWallteActivateYardCode = finder.castView(finder.findRequiredView(source, R.id.et_wallte_activate_yard_code, "field 'etWallteActivateYardCode'"), R.id.et_wallte_activate_yard_code, "field 'etWallteActivateYardCode'");
    view = finder.findRequiredView(source, R.id.btu_wallte_activate_yard_code, "field 'btuWallteActivateYardCode' and method 'onClick'");
    target.btuWallteActivateYardCode = finder.castView(view, R.id.btu_wallte_activate_yard_code, "field 'btuWallteActivateYardCode'");
    unbinder.yardCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etWallteActivatePwd = finder.castView(finder.findRequiredView(source, R.id.et_wallte_activate_pwd, "field 'etWallteActivatePwd'"), R.id.et_wallte_activate_pwd, "field 'etWallteActivatePwd'");
    view = finder.findRequiredView(source, R.id.btn_wallet_avtivate_check_next, "field 'btnWalletAvtivateCheckNext' and method 'onClick'");
    target.btnWalletAvtivateCheckNext = finder.castView(view, R.id.btn_wallet_avtivate_check_next, "field 'btnWalletAvtivateCheckNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views; a non-null activity marks the bindings as
   * still active.
   */
  protected static class ViewUnbinder<T extends ActivateWalletActivity> implements Unbinder {
    private T activity;

    View tabBackView;

    View yardCodeView;

    View nextView;

    protected ViewUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      // A null activity means unbind already ran, so a repeated call fails instead of touching
      // cleared fields.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activity);
      activity = null;
    }

    /**
     * Removes each stored view's listener and nulls every field that bind set, in the same order
     * bind filled them.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvWalletActivatePhone = null;
      target.etWallteActivateYardCode = null;
      yardCodeView.setOnClickListener(null);
      target.btuWallteActivateYardCode = null;
      target.etWallteActivatePwd = null;
      nextView.setOnClickListener(null);
      target.btnWalletAvtivateCheckNext = null;
    }
  }
}
