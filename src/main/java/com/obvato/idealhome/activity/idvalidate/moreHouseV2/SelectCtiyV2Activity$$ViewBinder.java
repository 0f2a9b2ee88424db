/*
 * Binds SelectCtiyV2Activity's views for ButterKnife. bind looks up five views by resource id in
 * the given source and casts each into the matching target field. It also gives the back view a
 * debounced click listener that forwards to target.onClick. The returned ViewUnbinder keeps the
 * target and the back view, so unbind can later detach that listener and null every bound field.
 * bind must run first, and unbind may run only once.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectCtiyV2Activity$$ViewBinder<T extends SelectCtiyV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so the activity's
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Stored on the unbinder because clearFields needs this exact view to drop its click listener.
    unbinder.clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'"), R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.llIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'"), R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own ViewUnbinder that clears extra
   * fields.
   */
  protected ViewUnbinder<T> createBinding(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SelectCtiyV2Activity> implements Unbinder {
    private T target;

    View clickedView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      clickedView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.llIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
