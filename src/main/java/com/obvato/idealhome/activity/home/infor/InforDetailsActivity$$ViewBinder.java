/*
 * Looks up the five views of InforDetailsActivity in the given source by id, stores each in the
 * matching field of the target, and attaches debounced click listeners to tv_tab_back and
 * tv_neirou that both forward to target.onClick. bind returns an InforDetailsUnbinder that keeps
 * the two clickable views, so its unbind can later detach their listeners and null every bound
 * field. unbind may run only once per bind, because a second call finds the target already cleared
 * and throws.
 */
package com.obvato.idealhome.activity.home.infor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class InforDetailsActivity$$ViewBinder<T extends InforDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is bound.
    InforDetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so a
    // missing view shows up at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps on the back view
    // leads to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_biaoti, "field 'tvBiaoti'");
    target.tvBiaoti = finder.castView(view, R.id.tv_biaoti, "field 'tvBiaoti'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_neirou, "field 'tvNeirou' and method 'onClick'");
    target.tvNeirou = finder.castView(view, R.id.tv_neirou, "field 'tvNeirou'");
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass can override it and return its own unbinder type.
   */
  protected InforDetailsUnbinder<T> createUnbinder(T target) {
    return new InforDetailsUnbinder<T>(target);
  }

  protected static class InforDetailsUnbinder<T extends InforDetailsActivity> implements Unbinder {
    private T target;

    View backView;

    View contentView;

    protected InforDetailsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Listeners are removed through the views kept on the unbinder, because the target's fields
      // are nulled in the following lines.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvBiaoti = null;
      target.tvTime = null;
      contentView.setOnClickListener(null);
      target.tvNeirou = null;
    }
  }
}
