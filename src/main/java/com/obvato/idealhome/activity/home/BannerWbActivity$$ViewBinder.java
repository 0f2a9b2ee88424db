/*
 * Binds the views of a BannerWbActivity layout into the activity's fields and sends taps on the
 * back view to the activity's onClick. The method bind looks up each required view by id and casts
 * it to the field's type. It also keeps the back view in the returned holder. Later, the holder's
 * unbind removes that listener and nulls every bound field. unbind may run only once, because it
 * clears its target reference and throws on a second call.
 */
package com.obvato.idealhome.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BannerWbActivity$$ViewBinder<T extends BannerWbActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BannerWbViewHolder<T> unbinder = createHolder(target);
    View view;
    // The description string names the field and the method, so a missing view reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.llContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
    target.llTitleBar = finder.castView(finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'"), R.id.ll_title_bar, "field 'llTitleBar'");
    // vBar is declared as a plain View, so no cast is needed.
    target.vBar = finder.findRequiredView(source, R.id.v_bar, "field 'vBar'");
    return unbinder;
  }

  protected BannerWbViewHolder<T> createHolder(T target) {
    return new BannerWbViewHolder<T>(target);
  }

  /**
   * Holds the target and the clickable view until unbind, so the listener can be removed later.
   */
  protected static class BannerWbViewHolder<T extends BannerWbActivity> implements Unbinder {
    private T target;

    View backView;

    protected BannerWbViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      // Removes the click listener before the fields are nulled, so the detached view no longer
      // refers back to the activity.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.llContainer = null;
      target.llTitleBar = null;
      target.vBar = null;
    }
  }
}
