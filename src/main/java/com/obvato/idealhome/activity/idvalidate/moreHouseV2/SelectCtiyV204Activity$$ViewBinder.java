/*
 * Butter Knife binder for SelectCtiyV204Activity. It fills the target's five view fields from the
 * layout by id and routes back-view clicks through a debouncing listener to target.onClick. The
 * returned unbinder keeps the back view so that one later unbind can remove the listener and null
 * those fields.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectCtiyV204Activity$$ViewBinder<T extends SelectCtiyV204Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the back view can be recorded in it during binding.
    SelectCtiyV204Activity$$ViewUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The lookup throws if the id is missing. The text names the field and the click method for
    // that message.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Remembered so unbindViews can clear its listener later.
    unbinder.backView = view;
    // Clicks go to onClick, which calls finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // These views have no click handling, so each is just found and cast.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'"), R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.llIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'"), R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  protected SelectCtiyV204Activity$$ViewUnbinder<T> createUnbinder(T target) {
    return new SelectCtiyV204Activity$$ViewUnbinder<T>(target);
  }

  /**
   * A non-null target means the bindings are live. unbind sets it to null.
   */
  protected static class SelectCtiyV204Activity$$ViewUnbinder<T extends SelectCtiyV204Activity> implements Unbinder {
    private T target;

    View backView;

    protected SelectCtiyV204Activity$$ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding the same bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // The listener goes first, so no click can reach the activity after its fields are cleared.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.llIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
