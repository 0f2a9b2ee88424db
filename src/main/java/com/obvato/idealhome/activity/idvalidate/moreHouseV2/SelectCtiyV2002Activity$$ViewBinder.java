/*
 * Wires SelectCtiyV2002Activity's five layout views into its fields and routes clicks on the back
 * view to its onClick, returning an unbinder that undoes both. bind must run after the activity's
 * layout is set, since every lookup is of a required view. The returned ViewUnbinder holds the
 * target and the clicked view until unbind clears them, and after that a second unbind is refused.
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

public class SelectCtiyV2002Activity$$ViewBinder<T extends SelectCtiyV2002Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a missing view's error reports every
    // member that depends on it. The same view is kept as clickView so that its listener can be
    // removed later.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.tvIdvaldateSelectCity = finder.castView(view, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    view = finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    target.llIdvaldateSelectCity = finder.castView(view, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    view = finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView(view, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  /**
   * A binder for a subclass can override this to return an extended unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SelectCtiyV2002Activity> implements Unbinder {
    private T target;

    View clickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after unbinding, so this check rejects a second call instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      clickView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.llIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
