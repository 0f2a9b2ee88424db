/*
 * Binds ProposerVerifyActivity's eight views into its fields through ButterKnife's Finder and
 * returns an Unbinder that later nulls them. No click listeners are attached, so the Binding keeps
 * only the activity reference.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ProposerVerifyActivity$$ViewBinder<T extends ProposerVerifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Binding<T> binding = createBinding(target);
    // Each lookup is required, so a layout missing any of these ids fails during binding and
    // reports the field named in the description.
    target.tvTabBack = finder.castView(finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack'"), R.id.tv_tab_back, "field 'tvTabBack'");
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvAffirmTitle = finder.castView(finder.findRequiredView(source, R.id.tv_affirm_title, "field 'tvAffirmTitle'"), R.id.tv_affirm_title, "field 'tvAffirmTitle'");
    target.tvMeDwllDisposeName = finder.castView(finder.findRequiredView(source, R.id.tv_me_dwll_dispose_name, "field 'tvMeDwllDisposeName'"), R.id.tv_me_dwll_dispose_name, "field 'tvMeDwllDisposeName'");
    target.tvMeDwllDisposeRelation = finder.castView(finder.findRequiredView(source, R.id.tv_me_dwll_dispose_relation, "field 'tvMeDwllDisposeRelation'"), R.id.tv_me_dwll_dispose_relation, "field 'tvMeDwllDisposeRelation'");
    target.rlAffirmVerified = finder.castView(finder.findRequiredView(source, R.id.rl_affirm_verified, "field 'rlAffirmVerified'"), R.id.rl_affirm_verified, "field 'rlAffirmVerified'");
    target.rlUntrueChangeIdentity = finder.castView(finder.findRequiredView(source, R.id.rl_untrue_change_identity, "field 'rlUntrueChangeIdentity'"), R.id.rl_untrue_change_identity, "field 'rlUntrueChangeIdentity'");
    target.rlTurnDownApplyFor = finder.castView(finder.findRequiredView(source, R.id.rl_turn_down_apply_for, "field 'rlTurnDownApplyFor'"), R.id.rl_turn_down_apply_for, "field 'rlTurnDownApplyFor'");
    return binding;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  /**
   * It stores no views, because there are no listeners to detach; clearing means nulling the
   * activity fields.
   */
  protected static class Binding<T extends ProposerVerifyActivity> implements Unbinder {
    private T activity;

    protected Binding(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A second unbind finds activity null and throws rather than clearing twice.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    protected void clearBindings(T target) {
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvAffirmTitle = null;
      target.tvMeDwllDisposeName = null;
      target.tvMeDwllDisposeRelation = null;
      target.rlAffirmVerified = null;
      target.rlUntrueChangeIdentity = null;
      target.rlTurnDownApplyFor = null;
    }
  }
}
