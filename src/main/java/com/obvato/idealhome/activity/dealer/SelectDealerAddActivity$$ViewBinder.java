/*
 * Connects SelectDealerAddActivity to its layout. bind looks up five required views by id and
 * casts each one into the target's field. Only the back view gets a debounced click listener,
 * which forwards to onClick. That view is also stored on the returned SelectDealerAddUnbinder. Its
 * unbind may be called once: it detaches the listener and nulls every bound field, and a second
 * call throws.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectDealerAddActivity$$ViewBinder<T extends SelectDealerAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SelectDealerAddUnbinder<T> unbinder = createBinder(target);
    View view;
    // The description names both the field and the method, so an error about a missing id reports
    // every binding that depends on it.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.onClick(doClick);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'"), R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
    target.llIdvaldateSelectCity = finder.castView(finder.findRequiredView(source, R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'"), R.id.ll_idvaldate_select_city, "field 'llIdvaldateSelectCity'");
    target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
    return unbinder;
  }

  protected SelectDealerAddUnbinder<T> createBinder(T target) {
    return new SelectDealerAddUnbinder<>(target);
  }
  protected static class SelectDealerAddUnbinder<T extends SelectDealerAddActivity> implements Unbinder {
    private T target;

    /**
     * The only view here with a click listener, so the only one whose listener unbind has to
     * clear.
     */
    View tabBackView;
    protected SelectDealerAddUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as released, so only the first unbind does any work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvIdvaldateSelectCity = null;
      target.llIdvaldateSelectCity = null;
      target.lvIdvaldataSelectCity = null;
    }
  }
}
