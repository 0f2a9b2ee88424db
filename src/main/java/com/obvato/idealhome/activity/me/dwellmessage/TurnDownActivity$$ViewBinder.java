/*
 * Binds the views of TurnDownActivity by resource id and connects the back button and two reason
 * rows to the activity's onClick through debounced listeners. bind looks up each required view,
 * casts it into the matching target field, and stores the three clickable views in the unbinder it
 * returns. That unbinder is used once, after bind: it detaches those listeners and nulls every
 * bound field, and a second unbind throws IllegalStateException.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class TurnDownActivity$$ViewBinder<T extends TurnDownActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    TurnDownViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source lacks this id, so a layout missing any of these ids
    // fails here rather than later on a null field.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept in the unbinder because clearViews must remove the listener set next from this same
    // view.
    unbinder.backView = view;
    // The debouncing listener ignores a click that follows another too quickly, so rapid repeated
    // taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvAffirmTitle = finder.castView(finder.findRequiredView(source, R.id.tv_affirm_title, "field 'tvAffirmTitle'"), R.id.tv_affirm_title, "field 'tvAffirmTitle'");
    view = finder.findRequiredView(source, R.id.rl_me_dwell_is_not_my_tenants, "field 'rlMeDwellIsNotMyTenants' and method 'onClick'");
    target.rlMeDwellIsNotMyTenants = finder.castView(view, R.id.rl_me_dwell_is_not_my_tenants, "field 'rlMeDwellIsNotMyTenants'");
    unbinder.tenantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_dwell_not_door, "field 'rlMeDwellNotDoor' and method 'onClick'");
    target.rlMeDwellNotDoor = finder.castView(view, R.id.rl_me_dwell_not_door, "field 'rlMeDwellNotDoor'");
    unbinder.notDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRefuseCause1 = finder.castView(finder.findRequiredView(source, R.id.tv_refuse_cause1, "field 'tvRefuseCause1'"), R.id.tv_refuse_cause1, "field 'tvRefuseCause1'");
    target.tvRefuseCause2 = finder.castView(finder.findRequiredView(source, R.id.tv_refuse_cause2, "field 'tvRefuseCause2'"), R.id.tv_refuse_cause2, "field 'tvRefuseCause2'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return its own unbinder subtype.
   */
  protected TurnDownViewUnbinder<T> createUnbinder(T target) {
    return new TurnDownViewUnbinder<T>(target);
  }

  protected static class TurnDownViewUnbinder<T extends TurnDownActivity> implements Unbinder {
    private T target;

    View backView;

    View tenantsView;

    View notDoorView;

    protected TurnDownViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so unbinding works only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvAffirmTitle = null;
      tenantsView.setOnClickListener(null);
      target.rlMeDwellIsNotMyTenants = null;
      notDoorView.setOnClickListener(null);
      target.rlMeDwellNotDoor = null;
      target.tvRefuseCause1 = null;
      target.tvRefuseCause2 = null;
    }
  }
}
