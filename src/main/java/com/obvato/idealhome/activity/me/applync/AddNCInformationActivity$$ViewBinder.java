/*
 * Binds AddNCInformationActivity's views. It looks up five required views by id, casts each into
 * the matching field of the target, and gives the back and next-step views debouncing click
 * listeners that forward to target.onClick. The returned ViewUnbinder keeps those two clickable
 * views so that unbind can clear their listeners and null every bound field. Unbinding works once;
 * a second call throws IllegalStateException.
 */
package com.obvato.idealhome.activity.me.applync;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AddNCInformationActivity$$ViewBinder<T extends AddNCInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made through an overridable factory so a subclass can supply its own
    // ViewUnbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method; it is only used in the error raised when
    // the required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tvTabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and both list views get no listener, so the unbinder only needs to clear their fields.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.lvOwners = finder.castView(finder.findRequiredView(source, R.id.lv_owners, "field 'lvOwners'"), R.id.lv_owners, "field 'lvOwners'");
    target.lvMembers = finder.castView(finder.findRequiredView(source, R.id.lv_members, "field 'lvMembers'"), R.id.lv_members, "field 'lvMembers'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends AddNCInformationActivity> implements Unbinder {
    private T target;

    /**
     * The back view is stored here so unbindViews can remove its click listener after the target
     * field is nulled.
     */
    View tvTabBackView;

    View nextStepView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, which is what makes a repeated call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      tvTabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.lvOwners = null;
      target.lvMembers = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
