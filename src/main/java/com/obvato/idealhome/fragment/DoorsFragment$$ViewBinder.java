/*
 * Wires DoorsFragment's view fields to views found by id in a source and attaches its open-door
 * click handler, returning an Unbinder that undoes both. bind looks up each required view through
 * the Finder and casts it into the matching field on the target. It keeps the open-door view in
 * the unbinder so that view's listener can be cleared later. unbind may run only once; a second
 * call throws.
 */
package com.obvato.idealhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DoorsFragment$$ViewBinder<T extends DoorsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view can be stored in it as soon as that view
    // is found.
    DoorsFragment$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_open_door, "field 'rlOpenDoor' and method 'openTheDoor'");
    target.rlOpenDoor = finder.castView(view, R.id.rl_open_door, "field 'rlOpenDoor'");
    unbinder.view = view;
    // Clicks pass through ButterKnife's debouncing listener, which filters out repeat clicks fired
    // in quick succession, before reaching target.openTheDoor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.openTheDoor();
      }
    });
    // The remaining views get no listeners; findRequiredView fails with the given description if
    // an id is absent from the source.
    view = finder.findRequiredView(source, R.id.iv_open_door_point, "field 'ivOpenDoorPoint'");
    target.ivOpenDoorPoint = finder.castView(view, R.id.iv_open_door_point, "field 'ivOpenDoorPoint'");
    view = finder.findRequiredView(source, R.id.iv_open_door_inner, "field 'ivOpenDoorInner'");
    target.ivOpenDoorInner = finder.castView(view, R.id.iv_open_door_inner, "field 'ivOpenDoorInner'");
    view = finder.findRequiredView(source, R.id.tv_community, "field 'tvCommunity'");
    target.tvCommunity = finder.castView(view, R.id.tv_community, "field 'tvCommunity'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_forward, "field 'ivForward'");
    target.ivForward = finder.castView(view, R.id.iv_forward, "field 'ivForward'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can supply its own unbinder type.
   */
  protected DoorsFragment$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
    return new DoorsFragment$$ViewBinder.BindingUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind clears it, plus the single view that received a listener.
   */
  protected static class BindingUnbinder<T extends DoorsFragment> implements Unbinder {
    private T target;

    View view;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as released, so a repeat call throws instead of touching
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // The anonymous listener captures the target, so clearing it drops the view's reference to
      // the fragment.
      view.setOnClickListener(null);
      target.rlOpenDoor = null;
      target.ivOpenDoorPoint = null;
      target.ivOpenDoorInner = null;
      target.tvCommunity = null;
      target.ivBack = null;
      target.ivForward = null;
    }
  }
}
