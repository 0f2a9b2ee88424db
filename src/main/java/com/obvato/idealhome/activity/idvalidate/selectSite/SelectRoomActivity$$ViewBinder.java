/*
 * Wires SelectRoomActivity's views to its fields through ButterKnife. bind finds each required
 * view by id and stores it in the target's field. For the back tab and the city label, it also
 * attaches a debouncing listener that calls target.onClick. The unbinder it returns keeps those
 * two views, so unbind can remove their listeners and null all four fields. A second unbind
 * throws, since the first one sets target to null.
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

public class SelectRoomActivity$$ViewBinder<T extends SelectRoomActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so backView and actionView can be filled in as each clickable
    // view is bound.
    SelectRoomViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, quoting this description of the field and method
    // that depend on it.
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
   * Overridable factory letting a subclass binder return a different unbinder.
   */
  protected SelectRoomViewUnbinder<T> createUnbinder(T target) {
    return new SelectRoomViewUnbinder<>(target);
  }

  protected static class SelectRoomViewUnbinder<T extends SelectRoomActivity> implements Unbinder {
    private T target;

    View backView;

    View actionView;

    protected SelectRoomViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Assumes bind completed, so backView and actionView are non-null when their listeners are
     * cleared.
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
