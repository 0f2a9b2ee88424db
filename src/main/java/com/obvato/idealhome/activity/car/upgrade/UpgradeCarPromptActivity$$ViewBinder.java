/*
 * Binds UpgradeCarPromptActivity's back view, title and confirm button from source by id, and
 * routes clicks on the back view and the button to the activity's onClick. Each clickable view is
 * kept on the returned unbinder so that unbind can detach its listener. unbind then nulls the
 * three fields and throws if called a second time.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UpgradeCarPromptActivity$$ViewBinder<T extends UpgradeCarPromptActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as it is found.
    PromptActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no click handler, so only the cast field is kept.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.btn_car_upgrade_prompt_ok, "field 'btnCarUpgradePromptOk' and method 'onClick'");
    target.btnCarUpgradePromptOk = finder.castView(view, R.id.btn_car_upgrade_prompt_ok, "field 'btnCarUpgradePromptOk'");
    unbinder.okView = view;
    // Both listeners forward to one onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected PromptActivityUnbinder<T> createUnbinder(T target) {
    return new PromptActivityUnbinder<>(target);
  }

  protected static class PromptActivityUnbinder<T extends UpgradeCarPromptActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View okView;

    protected PromptActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is what makes a repeat call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are detached through the stored views, because the matching target fields are
     * nulled alongside them.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      okView.setOnClickListener(null);
      target.btnCarUpgradePromptOk = null;
    }
  }
}
