/*
 * Connects AccreditLiveKeyActivity's annotated fields to views in its layout and sends clicks on
 * the right tab and the confirm button to target.onClick. bind looks up each view by id, casts it
 * to the field's type and keeps both clickable views in a Binding. Binding.unbind later removes
 * those listeners and clears the fields. It can be called only once, and a second call throws.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AccreditLiveKeyActivity$$ViewBinder<T extends AccreditLiveKeyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Binding<T> unbinder = createBinding(target);
    // findRequiredView throws if the source has no view with this id, and the quoted description
    // names the field in that error.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    // The raw view is stored so that unbindViews can still remove its listener after the target's
    // field has been set to null.
    unbinder.rightTabView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvAccreditKey = finder.castView(finder.findRequiredView(source, R.id.lv_accredit_key, "field 'lvAccreditKey'"), R.id.lv_accredit_key, "field 'lvAccreditKey'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass can return its own Binding with extra cleanup.
   */
  protected Binding<T> createBinding(T target) { return new Binding<>(target); }

  protected static class Binding<T extends AccreditLiveKeyActivity> implements Unbinder {
    private T target;

    View rightTabView;

    View confirmView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the binding as already released, which turns a repeated unbind into an
      // IllegalStateException instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views and every bound field is nulled, so the views no
     * longer call into the activity and the activity no longer holds them.
     */
    protected void unbindViews(T target) {
      target.tvTabTitle = null;
      rightTabView.setOnClickListener(null);
      target.tvTabRight = null;
      target.lvAccreditKey = null;
      confirmView.setOnClickListener(null);
      target.btnConfirm = null;
    }
  }
}
