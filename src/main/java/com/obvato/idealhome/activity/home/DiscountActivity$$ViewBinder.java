/*
 * Binds the title and back views of a DiscountActivity layout into its fields and sends taps on
 * the back view to the activity's onClick. The method bind looks up each view by id, casts it to
 * the field's type, and keeps the back view in the returned holder. The holder's unbind removes
 * that listener and nulls both fields. It may run only once, because it clears its target
 * reference and throws if called again.
 */
package com.obvato.idealhome.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DiscountActivity$$ViewBinder<T extends DiscountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    DiscountViewHolder<T> unbinder = createHolder(target);
    View view;
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so unbindFields can remove the click listener from this view later.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected DiscountViewHolder<T> createHolder(T target) {
    return new DiscountViewHolder<T>(target);
  }

  /**
   * Subclasses of the binder can supply a different holder through the protected createHolder.
   */
  protected static class DiscountViewHolder<T extends DiscountActivity> implements Unbinder {
    private T target;

    View backView;

    protected DiscountViewHolder(T target) {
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
      target.tvTabTitle = null;
      // Removing the listener drops the view's reference back to the activity.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
    }
  }
}
