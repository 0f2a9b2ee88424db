/*
 * Connects AffirmVerifiedActivity's back tab, title and done button fields to views in its layout.
 * Clicks on the back tab and the done button go to target.onClick. Both clickable views are also
 * kept in a Binding so that unbind can detach their listeners and clear all three fields.
 * Unbinding works only once, and a repeated call throws.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AffirmVerifiedActivity$$ViewBinder<T extends AffirmVerifiedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Binding<T> unbinder = createBinding(target);
    View view;
    // findRequiredView throws with this description if the layout has no back-tab view, so a
    // missing view fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Keeping the raw view lets unbindViews remove its listener after the field itself has been
    // nulled.
    unbinder.tabBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.btn_me_fozen_done, "field 'btnMeFozenDone' and method 'onClick'");
    target.btnMeFozenDone = finder.castView(view, R.id.btn_me_fozen_done, "field 'btnMeFozenDone'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected Binding<T> createBinding(T target) { return new Binding<>(target); }

  protected static class Binding<T extends AffirmVerifiedActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View confirmView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws rather than touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are detached from the stored views before the fields are nulled, so no click can
     * reach the activity after unbinding.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      confirmView.setOnClickListener(null);
      target.btnMeFozenDone = null;
    }
  }
}
