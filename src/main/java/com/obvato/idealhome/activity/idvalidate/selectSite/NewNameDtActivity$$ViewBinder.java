/*
 * Connects NewNameDtActivity's fields to the views in its layout and sends clicks on the back,
 * next-step and right tab views to the activity's onClick. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. The three clickable views are also
 * kept on the returned holder, so unbind can detach their listeners later. The holder can be
 * unbound once: it clears listeners and target fields, then drops the activity reference, and a
 * second call throws.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class NewNameDtActivity$$ViewBinder<T extends com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is built before any lookup so each clickable view can be recorded on it as it is
    // bound. createHolder is the only place that builds it.
    com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity$$ViewBinder.NewNameBindingHolder<T> viewBinding = createHolder(target);
    View view;
    // The description text names both the field and the handler method, so a failed lookup reports
    // which binding needed the view.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    viewBinding.backView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share the target's single onClick, which tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    // The title, name, identity number and hint views get no listener; the activity only sets or
    // reads their text.
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_newapp_name, "field 'tvNewappName'");
    target.tvNewappName = finder.castView(view, R.id.tv_newapp_name, "field 'tvNewappName'");
    view = finder.findRequiredView(source, R.id.tv_newapp_identity_number, "field 'tvNewappIdentityNumber'");
    target.tvNewappIdentityNumber = finder.castView(view, R.id.tv_newapp_identity_number, "field 'tvNewappIdentityNumber'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    viewBinding.nextStepView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    viewBinding.rightView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint_examine, "field 'tvHintExamine'");
    target.tvHintExamine = finder.castView(view, R.id.tv_hint_examine, "field 'tvHintExamine'");
    return viewBinding;
  }

  protected com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity$$ViewBinder.NewNameBindingHolder<T> createHolder(T target) {
    return new com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity$$ViewBinder.NewNameBindingHolder<T>(target);
  }

  protected static class NewNameBindingHolder<T extends com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity> implements Unbinder {

    View nextStepView;

    View rightView;

    View backView;

    private T activity;

    protected NewNameBindingHolder(T target){
      this.activity = target;
    }

    @Override
    public final void unbind() {
      // activity doubles as the "still bound" flag. It is null only after a completed unbind, so a
      // repeated call throws instead of touching views that are already released.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activity);
      activity = null;
    }
    /**
     * Listeners are removed through the holder's own view references because the matching target
     * fields are nulled in the same pass. Afterwards the activity keeps no reference to any bound
     * view.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvNewappName = null;
      target.tvNewappIdentityNumber = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
      rightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.tvHintExamine = null;
    }
  }
}
