/*
 * Binds the views of UntrueIdentityActivity by resource id and routes the back button and the four
 * rows (owner, kinsfolk, tenant, else) to the activity's onClick through debounced listeners. bind
 * fills nine target fields and keeps the five clickable views in the unbinder it returns. A later
 * unbind detaches those five listeners and nulls all nine fields. It works once, and a second call
 * throws IllegalStateException.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UntrueIdentityActivity$$ViewBinder<T extends UntrueIdentityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    UntrueIdentityViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if source lacks this id, and its message names the field and method,
    // so the error points at the binding that needs the view.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // Each clickable view gets its own debounced listener. All of them forward to the single
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvAffirmTitle = finder.castView(finder.findRequiredView(source, R.id.tv_affirm_title, "field 'tvAffirmTitle'"), R.id.tv_affirm_title, "field 'tvAffirmTitle'");
    target.tvMeDwllDisposeName = finder.castView(finder.findRequiredView(source, R.id.tv_me_dwll_dispose_name, "field 'tvMeDwllDisposeName'"), R.id.tv_me_dwll_dispose_name, "field 'tvMeDwllDisposeName'");
    view = finder.findRequiredView(source, R.id.rl_me_dwell_alteration_owner, "field 'rlMeDwellAlterationOwner' and method 'onClick'");
    target.rlMeDwellAlterationOwner = finder.castView(view, R.id.rl_me_dwell_alteration_owner, "field 'rlMeDwellAlterationOwner'");
    unbinder.ownerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_dwell_alteration_kinsfolk, "field 'rlMeDwellAlterationKinsfolk' and method 'onClick'");
    target.rlMeDwellAlterationKinsfolk = finder.castView(view, R.id.rl_me_dwell_alteration_kinsfolk, "field 'rlMeDwellAlterationKinsfolk'");
    unbinder.kinsfolkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_dwell_alteration_tenant, "field 'rlMeDwellAlterationTenant' and method 'onClick'");
    target.rlMeDwellAlterationTenant = finder.castView(view, R.id.rl_me_dwell_alteration_tenant, "field 'rlMeDwellAlterationTenant'");
    unbinder.tenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_dwell_alteration_else, "field 'rlMeDwellAlterationElse' and method 'onClick'");
    target.rlMeDwellAlterationElse = finder.castView(view, R.id.rl_me_dwell_alteration_else, "field 'rlMeDwellAlterationElse'");
    unbinder.elseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last field bound. Plain text views like this one need no unbinder slot because they
    // carry no listener.
    target.tvAffirmIdentity = finder.castView(finder.findRequiredView(source, R.id.tv_affirm_identity, "field 'tvAffirmIdentity'"), R.id.tv_affirm_identity, "field 'tvAffirmIdentity'");
    return unbinder;
  }

  /**
   * Subclass hook: a derived binder may override this to supply an unbinder that clears extra
   * fields.
   */
  protected UntrueIdentityViewUnbinder<T> createUnbinder(T target) {
    return new UntrueIdentityViewUnbinder<T>(target);
  }

  protected static class UntrueIdentityViewUnbinder<T extends UntrueIdentityActivity> implements Unbinder {
    private T target;

    /**
     * One slot per clickable view, filled during bind and read in clearViews, so bind must have
     * completed before unbind is called.
     */
    View backView;

    View ownerView;

    View kinsfolkView;

    View tenantView;

    View elseView;

    protected UntrueIdentityViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, because target is set to null right after the first one
      // clears the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Removes the five listeners before dropping the field references, so the views no longer call
     * back into the activity.
     */
    protected void clearViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvAffirmTitle = null;
      target.tvMeDwllDisposeName = null;
      ownerView.setOnClickListener(null);
      target.rlMeDwellAlterationOwner = null;
      kinsfolkView.setOnClickListener(null);
      target.rlMeDwellAlterationKinsfolk = null;
      tenantView.setOnClickListener(null);
      target.rlMeDwellAlterationTenant = null;
      elseView.setOnClickListener(null);
      target.rlMeDwellAlterationElse = null;
      target.tvAffirmIdentity = null;
    }
  }
}
