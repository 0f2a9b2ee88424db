/*
 * Binds ReplaceMPNSuccessActivity's four views. The back tab and the next-step view are assigned
 * to fields and get debounced listeners that pass the clicked view to the single onClick(View),
 * which switches on its id. The title and new-number texts are only assigned. The returned
 * ReplaceMPNBindings keeps the two clickable views so unbind can remove their listeners and null
 * all four fields, and it throws if called a second time.
 */
package com.obvato.idealhome.activity.me.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReplaceMPNSuccessActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.info.ReplaceMPNSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReplaceMPNBindings<T> bindings = createBindings(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    bindings.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view itself is passed on so onClick can tell the two sources apart by getId.
        target.onClick(view);
      }
    });
    // Text-only views need no stored reference, because unbind has no listener to detach from
    // them.
    target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvNewPhoneNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_new_phone_number, "field 'tvNewPhoneNumber'"), R.id.tv_new_phone_number, "field 'tvNewPhoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = (TextView) finder.castView(view, R.id.next_step, "field 'nextStep'");
    bindings.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return bindings;
  }

  /** Creates a new {@link ReplaceMPNBindings} instance to bind {@code target}. */
  protected ReplaceMPNBindings<T> createBindings(T target) {
    return new ReplaceMPNBindings<>(target);
  }

  /** Bindings for {@link com.obvato.idealhome.activity.me.info.ReplaceMPNSuccessActivity}. */
  protected static class ReplaceMPNBindings<T extends com.obvato.idealhome.activity.me.info.ReplaceMPNSuccessActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View nextStepView;

    protected ReplaceMPNBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields, since those
     * fields are nulled in the same pass.
     */
    protected void clearFields(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.tvNewPhoneNumber = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
