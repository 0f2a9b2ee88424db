/*
 * Binds SucceedActivity's back tab, title and next-step views through ButterKnife. It sends clicks
 * on the back tab and the next-step button through debouncing listeners to target.onClick. The
 * returned unbinder keeps those two views so unbind can clear their listeners and null the three
 * fields. unbind may run only once.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SucceedActivity$$ViewBinder<T extends SucceedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Made first so each clickable view can be stored on it while binding proceeds.
    SucceedViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    // The description names both the field and onClick, so a missing id reports everything that
    // depends on it.
    view = finder.findRequiredView(source, R.id.tv_verify_next_step, "field 'tvVerifyNextStep' and method 'onClick'");
    target.tvVerifyNextStep = finder.castView(view, R.id.tv_verify_next_step, "field 'tvVerifyNextStep'");
    unbinder.actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can substitute its own unbinder.
   */
  protected SucceedViewUnbinder<T> createUnbinder(T target) {
    return new SucceedViewUnbinder<>(target);
  }

  protected static class SucceedViewUnbinder<T extends SucceedActivity> implements Unbinder {
    private T target;

    View backView;

    View actionView;

    protected SucceedViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Needs the views recorded in bind; listeners are dropped before the fields are nulled.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      actionView.setOnClickListener(null);
      target.tvVerifyNextStep = null;
    }
  }
}
