/*
 * Binds the views of the first city-selection screen to its activity fields and sends two of them
 * to the activity's click handler. bind looks up each view by id and casts it into the matching
 * target field. For the back and city views it also stores the view in the unbinder and attaches a
 * debouncing listener that forwards to target.onClick. The returned unbinder later removes those
 * listeners and nulls every bound field, so bind must run before unbind, and unbind may run only
 * once.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelecCity2Activity$$ViewBinder<T extends SelecCity2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SelecCity2Activity$$ViewBinder.SelecCity2ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept here so that clearFields can remove its listener, because the target's
    // field holding the same view is nulled during unbinding.
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and list views get no listener, so the unbinder keeps no reference to them.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity' and method 'onClick'");
    target.tvIdvaldateSelectCity = finder.castView(view, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    unbinder.cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView fails the bind when an id is missing from the layout, so every field set
    // here is non-null once bind returns.
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  /**
   * Creates the unbinder that keeps the views bound to the target.
   */
  protected SelecCity2Activity$$ViewBinder.SelecCity2ViewUnbinder<T> createUnbinder(
      T target) {
    return new SelecCity2Activity$$ViewBinder.SelecCity2ViewUnbinder<T>(target);
  }

  /**
   * Keeps references to the views with click listeners so they can be
   * released on unbind, and clears the bound fields of the target.
   */
  protected static class SelecCity2ViewUnbinder<T extends SelecCity2Activity> implements Unbinder {
    /**
     * The target stays non-null until unbind runs and is then nulled to mark this unbinder as
     * used.
     */
    private T target;

    View tabBackView;

    View cityView;

    protected SelecCity2ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of touching fields that are already cleared.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Both listener views are detached before their fields are nulled, so a late click cannot
      // reach an unbound activity.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      cityView.setOnClickListener(null);
      target.tvIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
