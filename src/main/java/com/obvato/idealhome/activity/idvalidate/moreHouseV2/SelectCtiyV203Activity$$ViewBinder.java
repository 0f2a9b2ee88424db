/*
 * Connects SelectCtiyV203Activity to its layout for Butter Knife. bind looks up each required view
 * by id, casts it into the matching field of the target, and hooks the back view's clicks to
 * target.onClick through a debouncing listener. It returns an unbinder that keeps the back view,
 * so that unbind can later drop that listener and null every bound field. Each bind allows exactly
 * one unbind.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectCtiyV203Activity$$ViewBinder<T extends SelectCtiyV203Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the back view can be stored in it while binding goes on.
    SelectCtiyV203Activity$$ViewUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // both the field and the click method, for use in that error message.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so unbindViews can remove the click listener without looking the view up again.
    unbinder.backView = view;
    // A click is forwarded to onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining four views need no listener, so each is found and cast in a single step.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'"), R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.llIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'"), R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  protected SelectCtiyV203Activity$$ViewUnbinder<T> createUnbinder(T target) {
    return new SelectCtiyV203Activity$$ViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind. A null target means the bindings were already cleared.
   */
  protected static class SelectCtiyV203Activity$$ViewUnbinder<T extends SelectCtiyV203Activity> implements Unbinder {
    private T target;

    View backView;

    protected SelectCtiyV203Activity$$ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the target makes any later unbind call hit the check above.
      target = null;
    }

    protected void unbindViews(T target) {
      // The listener is detached first, so a click can no longer reach the activity once its
      // fields are null.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.llIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
