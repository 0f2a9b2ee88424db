/*
 * Binds ServeWebActivity's back and title views by id and routes back taps through a debouncing
 * listener to the activity's parameterless onClick. The returned unbinder stores the back view so
 * unbind can clear its listener and null both fields. After the first unbind its target is gone,
 * so a second call throws.
 */
package com.obvato.idealhome.activity.me.systemsettings.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ServeWebActivity$$ViewBinder<T extends ServeWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ServeWebActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because onClick takes no arguments.
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    return unbinder;
  }

  protected ServeWebActivityUnbinder<T> createUnbinder(T target) {
    return new ServeWebActivityUnbinder<>(target);
  }

  protected static class ServeWebActivityUnbinder<T extends ServeWebActivity> implements Unbinder {
    private T target;

    View tabBackView;

    protected ServeWebActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind, since the target reference is nulled after the first
      // one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * The back view's listener is removed so it no longer reaches the activity, and then the
     * fields are nulled.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
    }
  }
}
