/*
 * Wires DisposeActivity's views to its fields and routes four of them to its onClick method, then
 * returns a holder that can undo that wiring. bind looks up each required view in the source and
 * casts it into the target's field. For the back label and the three clickable rows, it also keeps
 * the raw view in a DisposeBindings object and attaches a debouncing click listener that forwards
 * to onClick. Calling unbind on that holder later clears those listeners through the kept views
 * and nulls every bound field on the activity. It may be called only once.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DisposeActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.dwellmessage.DisposeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded on it as soon
    // as it is found; unbindViews later dereferences all four kept views.
    DisposeActivity$$ViewBinder.DisposeBindings<T> bindings = newBindings(target);

    View view;
    // findRequiredView fails with this description if the source has no view with this id, so
    // binding stops here instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    bindings.tabBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one it has just passed
    // on, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This label and the three after it get no listener, so they are only assigned and not kept in
    // the holder.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvAffirmTitle = finder.castView(finder.findRequiredView(source, R.id.tv_affirm_title, "field 'tvAffirmTitle'"), R.id.tv_affirm_title, "field 'tvAffirmTitle'");
    target.tvMeDwllDisposeName = finder.castView(finder.findRequiredView(source, R.id.tv_me_dwll_dispose_name, "field 'tvMeDwllDisposeName'"), R.id.tv_me_dwll_dispose_name, "field 'tvMeDwllDisposeName'");
    target.tvMeDwllDisposeRelation = finder.castView(finder.findRequiredView(source, R.id.tv_me_dwll_dispose_relation, "field 'tvMeDwllDisposeRelation'"), R.id.tv_me_dwll_dispose_relation, "field 'tvMeDwllDisposeRelation'");
    view = finder.findRequiredView(source, R.id.rl_affirm_verified, "field 'rlAffirmVerified' and method 'onClick'");
    target.rlAffirmVerified = finder.castView(view, R.id.rl_affirm_verified, "field 'rlAffirmVerified'");
    bindings.affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_untrue_change_identity, "field 'rlUntrueChangeIdentity' and method 'onClick'");
    target.rlUntrueChangeIdentity = finder.castView(view, R.id.rl_untrue_change_identity, "field 'rlUntrueChangeIdentity'");
    bindings.changeIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_turn_down_apply_for, "field 'rlTurnDownApplyFor' and method 'onClick'");
    target.rlTurnDownApplyFor = finder.castView(view, R.id.rl_turn_down_apply_for, "field 'rlTurnDownApplyFor'");
    bindings.turnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return bindings;
  }

  /**
   * Called once at the start of bind; the object it returns is both the record of clickable views
   * and the Unbinder handed back to the caller.
   */
  protected DisposeActivity$$ViewBinder.DisposeBindings<T> newBindings(T target) {
    return new DisposeBindings<T>(target);
  }

  protected static class DisposeBindings<T extends com.obvato.idealhome.activity.me.dwellmessage.DisposeActivity> implements Unbinder {
    View tabBackView;

    View affirmView;

    View changeIdentityView;

    View turnDownView;

    private T target;

    protected DisposeBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: after the first unbind it is null, so a second call
      // throws instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are removed through the kept views and not through the target's fields, because
      // those fields are nulled in this same pass.
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvAffirmTitle = null;
      target.tvMeDwllDisposeName = null;
      target.tvMeDwllDisposeRelation = null;
      affirmView.setOnClickListener(null);
      target.rlAffirmVerified = null;
      changeIdentityView.setOnClickListener(null);
      target.rlUntrueChangeIdentity = null;
      turnDownView.setOnClickListener(null);
      target.rlTurnDownApplyFor = null;
    }
  }
}
