/*
 * Binds the views of the location-based city screen to its activity fields and sends clicks on the
 * back view and the located-city row to the activity's click handler. bind finds each required
 * view by id and casts it into its field. For the two clickable views it also stores the view in
 * the unbinder and attaches a debouncing listener. unbind later removes those listeners and nulls
 * all five fields, and it throws if called a second time.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SelectCityActivity$$ViewBinder.SelectCityViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept so that clearFields can remove its listener after the target's field is
    // gone.
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    // On this screen the city TextView only receives a field; the enclosing row at
    // ll_idvaldate_select_city is the clickable view.
    target.tvIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'"), R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    view = finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity' and method 'onClick'");
    target.llIdvaldateSelectCity = finder.castView(view, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    // The row view is kept for the same reason as tabBackView, so that its listener can be removed
    // on unbind.
    unbinder.listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Creates the unbinder that keeps the views bound to the target.
   */
  protected SelectCityActivity$$ViewBinder.SelectCityViewUnbinder<T> createUnbinder(
      T target) {
    return new SelectCityActivity$$ViewBinder.SelectCityViewUnbinder<T>(target);
  }

  /**
   * Keeps references to the views with click listeners so they can be
   * released on unbind, and clears the bound fields of the target.
   */
  protected static class SelectCityViewUnbinder<T extends SelectCityActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View listView;

    protected SelectCityViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so the call throws instead of clearing the
      // fields twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Each listener is removed before the fields are nulled, so a click that arrives later does
      // nothing.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
      listView.setOnClickListener(null);
      target.llIdvaldateSelectCity = null;
    }
  }
}
