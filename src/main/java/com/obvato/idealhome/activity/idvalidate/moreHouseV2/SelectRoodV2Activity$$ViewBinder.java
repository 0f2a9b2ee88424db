/*
 * Connects SelectRoodV2Activity's five @BindView fields to its layout and its no-argument onClick
 * to the back tab, and returns an unbinder that reverses this. Only the back view receives a
 * listener, so it is the only view the unbinder keeps. Each lookup fails with a message naming the
 * field when its id is missing from the layout.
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

public class SelectRoodV2Activity$$ViewBinder<T extends SelectRoodV2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SelectRoodV2Unbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, because the target's onClick takes no argument.
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvIdvaldateSelectCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'"), R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.llIdvaldateSelectCity = finder.castView((View) finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'"), R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView((View) finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  protected SelectRoodV2Unbinder<T> createUnbinder(T target) {
    return new SelectRoodV2Unbinder<T>(target);
  }

  protected static class SelectRoodV2Unbinder<T extends SelectRoodV2Activity> implements Unbinder {
    private T target;

    /**
     * Kept apart from target.tvTabBack so that the listener can be cleared on the view that
     * received it.
     */
    View backView;

    protected SelectRoodV2Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * The listener is cleared before the fields are nulled. Each field assigned in bind is nulled
     * here, so the two methods must name the same fields.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.llIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
