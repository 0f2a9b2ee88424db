/*
 * Looks up the activity's web view, back button and title views by resource id and stores them in
 * the activity's fields. It wires the back button to the activity's onClick through a debouncing
 * listener. bind returns an unbinder, and unbind detaches that listener and nulls every bound
 * field. unbind works once and throws on a second call.
 */
package com.obvato.idealhome.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

// Generated code from Butter Knife. Do not modify!
public class MyHouseActivity$$ViewBinder<T extends MyHouseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    MyHouseUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.wvHomeWdfz = finder.castView((View) finder.findRequiredView(source, R.id.wv_home_wdfz, "field 'wvHomeWdfz'"), R.id.wv_home_wdfz, "field 'wvHomeWdfz'");
    // This is a required lookup, so a layout without this id makes binding fail, with the quoted
    // description in the error message.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept on the unbinder so that unbindViews can remove the click listener from the
    // view itself, not through the target's field.
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    return unbinder;
  }

  protected MyHouseUnbinder<T> createUnbinder(T target) {
    return new MyHouseUnbinder<T>(target);
  }

  protected static class MyHouseUnbinder<T extends MyHouseActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected MyHouseUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: unbind sets it to null, so a second call finds it
      // cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.wvHomeWdfz = null;
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
    }
  }
}
