/*
 * Butter Knife view binder for GuidePagesActivity. bind looks up the required R.id.viewpager view
 * and assigns it to the activity's viewPager field. It returns an unbinder that nulls that field
 * again and refuses to run a second time.
 */
package com.obvato.idealhome.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class GuidePagesActivity$$ViewBinder<T extends GuidePagesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GuideUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description if the layout has no viewpager
    // view.
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    return unbinder;
  }

  protected GuideUnbinder<T> createUnbinder(T target) {
    return new GuideUnbinder<T>(target);
  }

  protected static class GuideUnbinder<T extends GuidePagesActivity> implements Unbinder {
    private T target;

    protected GuideUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already cleared and throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.viewPager = null;

    }
  }
}
