/*
 * Links RegisterSuccActivity's nextStep field to the next_step view and makes taps on it call the
 * activity's no-argument onClick. bind returns a holder that remembers the view, so unbind can
 * later remove the listener and null the field. unbind works only once and throws if called again.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class RegisterSuccActivity$$ViewBinder<T extends com.obvato.idealhome.activity.idvalidate.selectSite.RegisterSuccActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so the clickable view can be stored on it while binding.
    com.obvato.idealhome.activity.idvalidate.selectSite.RegisterSuccActivity$$ViewBinder.RegisterSuccBindingHolder<T> viewBinding = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    viewBinding.nextStepView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return viewBinding;
  }

  protected com.obvato.idealhome.activity.idvalidate.selectSite.RegisterSuccActivity$$ViewBinder.RegisterSuccBindingHolder<T> createHolder(T target) {
    return new com.obvato.idealhome.activity.idvalidate.selectSite.RegisterSuccActivity$$ViewBinder.RegisterSuccBindingHolder<T>(target);
  }

  protected static class RegisterSuccBindingHolder<T extends com.obvato.idealhome.activity.idvalidate.selectSite.RegisterSuccActivity> implements Unbinder {
    View nextStepView;

    private T activity;

    protected RegisterSuccBindingHolder(T target){
      this.activity = target;
    }

    @Override
    public final void unbind() {
      // A null activity marks a holder that has already been unbound.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(activity);
      activity = null;
    }
    protected void unbindViews(T target) {
      // The listener is removed through the holder's own reference because the target field is
      // cleared right after.
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
