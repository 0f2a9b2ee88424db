/*
 * Binds SubmittedInfoActivity's next step view and sends its clicks, with the clicked view, to
 * onClick(View). bind returns a Binding that keeps the view so unbind can detach the listener and
 * null the field. Calling unbind twice throws.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SubmittedInfoActivity$$ViewBinder<T extends SubmittedInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    // Only this one clickable view is kept, since it carries the only listener to remove.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected Binding<T> createUnbinder(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends SubmittedInfoActivity> implements Unbinder {
    private T target;

    View view;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag, and null means unbind already ran.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      view.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
