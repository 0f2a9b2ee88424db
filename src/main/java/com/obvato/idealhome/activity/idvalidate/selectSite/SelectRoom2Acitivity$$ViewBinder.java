/*
 * Wires SelectRoom2Acitivity's views to its fields through ButterKnife. bind looks up each
 * required view by id and casts it into the matching target field. For the back tab and the city
 * label, it also installs a debouncing click listener that forwards to target.onClick. The
 * returned unbinder remembers those two clickable views, so unbind can detach their listeners and
 * null every bound field. unbind works once only, because it clears target and a second call then
 * throws IllegalStateException.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectRoom2Acitivity$$ViewBinder<T extends SelectRoom2Acitivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    SelectRoom2ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the layout lacks the id, naming both the
    // field and the click method that need it.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity' and method 'onClick'");
    target.tvIdvaldateSelectCity = finder.castView(view, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    unbinder.actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder subclass with its own
   * unbindViews.
   */
  protected SelectRoom2ViewUnbinder<T> createUnbinder(T target) {
    return new SelectRoom2ViewUnbinder<>(target);
  }

  protected static class SelectRoom2ViewUnbinder<T extends SelectRoom2Acitivity> implements Unbinder {
    private T target;

    View backView;

    View actionView;

    protected SelectRoom2ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Relies on bind having set backView and actionView; listeners are removed before the fields
     * are nulled.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      actionView.setOnClickListener(null);
      target.tvIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
