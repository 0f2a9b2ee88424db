/*
 * Binds FozenResultActivity's views and click handlers against a view source. bind looks up each
 * required view by id, casts it into the target's fields, and attaches debounced click listeners:
 * the back tab calls onClick and the done button calls doneClicked. It returns a
 * FozenResultBindings that holds those two clickable views. Calling unbind on that result later
 * clears the fields and detaches both listeners, and a second unbind throws.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class FozenResultActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.fozen.FozenResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings object is made first so each clickable view can be stored on it as soon as it
    // is found; clearFields later needs those references to remove the listeners.
    FozenResultBindings<T> bindings = createBindings(target);
    target.tv_tab_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tv_tab_title'"), R.id.tv_tab_title, "field 'tv_tab_title'");
    target.t1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_me_fozen_res_t1, "field 't1'"), R.id.tv_me_fozen_res_t1, "field 't1'");
    target.t2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_me_fozen_res_t2, "field 't2'"), R.id.tv_me_fozen_res_t2, "field 't2'");
    target.ivPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_me_fozen_res_img, "field 'ivPhoto'"), R.id.iv_me_fozen_res_img, "field 'ivPhoto'");
    View view;
    // The back view is both a field and a click source, so it is looked up once and reused for the
    // cast, the stored reference and setOnClickListener.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    bindings.tabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    // The done button gets a listener but no target field, so doneView on the bindings is the only
    // reference kept for removing that listener.
    view = (View) finder.findRequiredView(source, R.id.btn_me_fozen_done, "method 'doneClicked'");
    bindings.doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doneClicked();
      }
    });
    return bindings;
  }

  /** Creates a new {@link FozenResultBindings} instance to bind {@code target}. */
  protected FozenResultBindings<T> createBindings(T target) {
    return new FozenResultBindings<>(target);
  }

  /** Bindings for {@link com.obvato.idealhome.activity.me.fozen.FozenResultActivity}. */
  protected static class FozenResultBindings<T extends com.obvato.idealhome.activity.me.fozen.FozenResultActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View doneView;

    protected FozenResultBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after clearFields, a second unbind fails here instead of clearing
      // fields on an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tv_tab_title = null;
      target.t1 = null;
      target.t2 = null;
      target.ivPhoto = null;
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      doneView.setOnClickListener(null);
    }
  }
}
