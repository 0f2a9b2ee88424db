/*
 * Connects LockCarActivity's annotated view fields to the views in its layout and wires the two
 * clickable ones, the back label and the notify row, to the activity's single onClick(View). bind
 * finds each required view in the source, casts it into the target's field and records the two
 * clickable views in the LockCarBindings it returns. A later unbind on that object removes both
 * click listeners and nulls every bound field, and it can run only once.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LockCarActivity$$ViewBinder<T extends LockCarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings object is created first so each clickable view can be recorded in it as soon as
    // it is found; releaseViews needs those references to detach the listeners.
    LockCarBindings<T> unbinder = createBindings(target);
    View view;
    // The description names both the field and the click method, so a missing view fails with a
    // message that points at both.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    // The debouncing listener ignores further clicks that arrive right after one has been
    // dispatched, so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llLock = finder.castView(finder.findRequiredView(source, R.id.ll_lock, "field 'llLock'"), R.id.ll_lock, "field 'llLock'");
    target.sbText = finder.castView(finder.findRequiredView(source, R.id.sb_text, "field 'sbText'"), R.id.sb_text, "field 'sbText'");
    view = finder.findRequiredView(source, R.id.ll_notify, "field 'llNotify' and method 'onClick'");
    target.llNotify = finder.castView(view, R.id.ll_notify, "field 'llNotify'");
    // Both clickable views call the same target.onClick, which tells them apart by view ID.
    unbinder.llNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMember = finder.castView(finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'"), R.id.tv_member, "field 'tvMember'");
    return unbinder;
  }

  protected LockCarBindings<T> createBindings(T target) {
    return new LockCarBindings<>(target);
  }

  protected static class LockCarBindings<T extends LockCarActivity> implements Unbinder {
    private T target;

    View tvTabBackView;

    View llNotifyView;

    protected LockCarBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws here instead of
      // touching released fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.vLine = null;
      target.llLock = null;
      target.sbText = null;
      llNotifyView.setOnClickListener(null);
      target.llNotify = null;
      target.tvMember = null;
    }
  }
}
