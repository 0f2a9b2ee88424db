/*
 * Binds the back button, title, expandable coupon list and right-hand header button of
 * AllKaJuanActivity to its fields by resource id. Both buttons get a debounced listener that
 * passes the tapped view to the activity's onClick, which tells them apart by id. bind returns an
 * unbinder that keeps the two clickable views. unbind uses those references to remove both
 * listeners and then nulls the four fields; a second unbind throws.
 */
package com.obvato.idealhome.activity.home.allKajuan;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

// Generated code from Butter Knife. Do not modify!
public class AllKaJuanActivity$$ViewBinder<T extends AllKaJuanActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    AllKaJuanUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Held here because unbindViews clears listeners through these view references, not through
    // the target's fields.
    unbinder.tvTabBackView = view;
    // The click is debounced, so a rapid second tap is ignored until the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.lvAllKaJuan = finder.castView((View) finder.findRequiredView(source, R.id.lv_all_ka_juan, "field 'lvAllKaJuan'"), R.id.lv_all_ka_juan, "field 'lvAllKaJuan'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.tvTabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AllKaJuanUnbinder<T> createUnbinder(T target) {
    return new AllKaJuanUnbinder<T>(target);
  }

  protected static class AllKaJuanUnbinder<T extends AllKaJuanActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View tvTabRightView;

    protected AllKaJuanUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after clearing, so calling unbind twice
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.lvAllKaJuan = null;
      tvTabRightView.setOnClickListener(null);
      target.tvTabRight = null;
    }
  }
}
