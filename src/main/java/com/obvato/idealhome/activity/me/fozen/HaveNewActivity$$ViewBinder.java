/*
 * Binds HaveNewActivity's back tab and done button. bind finds each required id and casts it into
 * the target's fields, then gives the done button a debounced listener that calls onClick. The
 * returned HaveNewBindings keeps that button so unbind can detach its listener and null both
 * fields.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class HaveNewActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.fozen.HaveNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    HaveNewBindings<T> bindings = createBindings(target);
    // The back tab only gets a field here; it has no listener, so its view is not kept on the
    // bindings.
    target.tvTabBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack'"), R.id.tv_tab_back, "field 'tvTabBack'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_me_fozen_done, "field 'btnMeFozenDone' and method 'onClick'");
    target.btnMeFozenDone = (Button) finder.castView(view, R.id.btn_me_fozen_done, "field 'btnMeFozenDone'");
    bindings.doneView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return bindings;
  }

  /** Creates a new {@link HaveNewBindings} instance to bind {@code target}. */
  protected HaveNewBindings<T> createBindings(T target) {
    return new HaveNewBindings<>(target);
  }

  /** Bindings for {@link com.obvato.idealhome.activity.me.fozen.HaveNewActivity}. */
  protected static class HaveNewBindings<T extends com.obvato.idealhome.activity.me.fozen.HaveNewActivity> implements Unbinder {
    private T target;

    View doneView;

    protected HaveNewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since target is nulled below after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvTabBack = null;
      doneView.setOnClickListener(null);
      target.btnMeFozenDone = null;
    }
  }
}
