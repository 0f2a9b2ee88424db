/*
 * Binds ProposerDataActivity's views to its fields and sends clicks on four of them to the
 * activity's onClick, using ButterKnife's Finder and Unbinder types. bind looks up each view by
 * id, casts it into the matching activity field, and keeps each clickable view on a Binding
 * object. That Binding is returned as the Unbinder. Its unbind clears those listeners and nulls
 * every field, and may be called only once.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ProposerDataActivity$$ViewBinder<T extends ProposerDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T activity, Object source) {
    Binding<T> binding = createBinding(activity);
    View view;
    // findRequiredView fails with an error naming the field and method in the description string
    // if the layout lacks this id, so a layout change that drops it breaks binding at startup.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    activity.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The view is kept on the binding so clearBindings can remove its listener even after the
    // activity field has been nulled.
    binding.backView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap on
    // these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // This view gets no listener, so it is stored only in the activity field and not on the
    // binding.
    activity.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    activity.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    binding.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.msPeopleRelation = finder.castView(finder.findRequiredView(source, R.id.ms_people_relation, "field 'msPeopleRelation'"), R.id.ms_people_relation, "field 'msPeopleRelation'");
    activity.etPeopleRelation = finder.castView(finder.findRequiredView(source, R.id.et_people_relation, "field 'etPeopleRelation'"), R.id.et_people_relation, "field 'etPeopleRelation'");
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    activity.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    binding.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_select_data, "field 'llSelectData' and method 'onClick'");
    activity.llSelectData = finder.castView(view, R.id.ll_select_data, "field 'llSelectData'");
    binding.selectDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    return binding;
  }

  /**
   * The hook that builds the Unbinder; a subclass of this binder can override it to supply a
   * different Binding.
   */
  protected Binding<T> createBinding(T target) {
    return new Binding<T>(target);
  }

  /**
   * Holds the activity and the four clickable views until unbind, so their listeners can be
   * detached later.
   */
  protected static class Binding<T extends ProposerDataActivity> implements Unbinder {
    View backView;

    View rightView;

    View nextStepView;

    View selectDataView;

    private T activity;

    protected Binding(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A null activity means unbind already ran, so a second call throws instead of touching
      // cleared fields.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    /**
     * Listeners are removed through the stored view references, because the matching activity
     * fields are set to null in the same pass.
     */
    protected void clearBindings(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      rightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.msPeopleRelation = null;
      target.etPeopleRelation = null;
      nextStepView.setOnClickListener(null);
      target.tvNextStep = null;
      target.tvTime = null;
      selectDataView.setOnClickListener(null);
      target.llSelectData = null;
    }
  }
}
