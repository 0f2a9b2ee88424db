/*
 * Binds LiabilityWebActivity's back and title views by id. Taps on the back view go through a
 * debouncing listener to the activity's no-argument onClick. The returned unbinder remembers the
 * back view so unbind can remove its listener before nulling both fields. A second unbind throws
 * because the target reference is already cleared.
 */
package com.obvato.idealhome.activity.me.systemsettings.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class LiabilityWebActivity$$ViewBinder<T extends LiabilityWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LiabilityWebActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no parameter, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    return unbinder;
  }

  protected LiabilityWebActivityUnbinder<T> createUnbinder(T target) {
    return new LiabilityWebActivityUnbinder<>(target);
  }

  protected static class LiabilityWebActivityUnbinder<T extends LiabilityWebActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected LiabilityWebActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, which makes any further call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Removes the back view's listener first, so it stops calling into the activity, then nulls
     * the bound fields.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
    }
  }
}
