/*
 * Wires ResetLandingPawActivity to its layout. bind finds and casts the back text, the title, both
 * password fields and the next button into the activity's fields, and routes taps on back and next
 * through debounced listeners to viewClick. It returns a ResetLandingPawBindings that holds both
 * clicked views, so unbind can detach their listeners and null every field.
 */
package com.obvato.idealhome.activity.me.systemsettings.setlandingpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ResetLandingPawActivity$$ViewBinder<T extends com.obvato.idealhome.activity.me.systemsettings.setlandingpassword.ResetLandingPawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any listener is set, so each clicked view can be recorded in it right away.
    ResetLandingPawBindings<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type makes findRequiredView or castView throw, with the
    // field named in the message.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // Debounced: a tap that arrives before the main thread has handled the previous one is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.mSystemPaw1 = finder.castView(finder.findRequiredView(source, R.id.ed_system_paw1, "field 'mSystemPaw1'"), R.id.ed_system_paw1, "field 'mSystemPaw1'");
    target.mSystemPaw2 = finder.castView(finder.findRequiredView(source, R.id.ed_system_paw2, "field 'mSystemPaw2'"), R.id.ed_system_paw2, "field 'mSystemPaw2'");
    view = finder.findRequiredView(source, R.id.btn_system_next, "field 'mSystemNext' and method 'viewClick'");
    target.mSystemNext = finder.castView(view, R.id.btn_system_next, "field 'mSystemNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }


  protected ResetLandingPawBindings<T> createUnbinder(T target) {
    return new ResetLandingPawBindings<>(target);
  }


  protected static class ResetLandingPawBindings<T extends ResetLandingPawActivity> implements Unbinder {
    private T target;
    View backView;

    View nextView;


    protected ResetLandingPawBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {

      // Listeners come off the views stored in the bindings, which stay referenced here while the
      // activity's fields are nulled.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.mSystemPaw1 = null;
      target.mSystemPaw2 = null;

      nextView.setOnClickListener(null);
      target.mSystemNext = null;
    }
  }
}
