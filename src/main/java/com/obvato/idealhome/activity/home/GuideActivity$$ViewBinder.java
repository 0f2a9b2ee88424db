/*
 * Binds the back, title, phone and guide views of a GuideActivity layout into its fields. The
 * three clickable views all send their taps to one onClick(View) method. The method bind looks up
 * each required view by id, casts it to the field's type, and stores each clickable view in the
 * returned holder. The holder's unbind later removes the three listeners and nulls the four
 * fields. It may run only once, because it clears its target reference and throws on a second
 * call.
 */
package com.obvato.idealhome.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GuideViewHolder<T> unbinder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so the activity can switch on its id to tell the three
        // sources apart.
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.iv_community_phone, "field 'ivCommunityPhone' and method 'onClick'");
    target.ivCommunityPhone = finder.castView(view, R.id.iv_community_phone, "field 'ivCommunityPhone'");
    // Stored so unbindFields can remove this view's listener later.
    unbinder.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onClick'");
    target.ivGuide = finder.castView(view, R.id.iv_guide, "field 'ivGuide'");
    // Stored in the same way as the back and phone views.
    unbinder.guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected GuideViewHolder<T> createHolder(T target) {
    return new GuideViewHolder<T>(target);
  }

  protected static class GuideViewHolder<T extends GuideActivity> implements Unbinder {
    private T target;

    View backView;

    View guideView;

    View phoneView;

    protected GuideViewHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because the first call set target to null.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindFields(target);
      target = null;
    }

    /**
     * Each listener is removed before the matching field is nulled, so no detached view still
     * refers to the activity.
     */
    protected void unbindFields(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      phoneView.setOnClickListener(null);
      target.ivCommunityPhone = null;
      guideView.setOnClickListener(null);
      target.ivGuide = null;
    }
  }
}
