/*
 * Attaches AppAgreementActivity's three views from the given source to its fields and routes
 * clicks on the back tab to the activity's no-argument onClick. bind returns a Binding that
 * remembers the clicked view. Calling unbind on it later clears the three fields and removes the
 * listener, and a second unbind throws.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AppAgreementActivity$$ViewBinder<T extends AppAgreementActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // layout must contain all three ids.
    target.wvCommunityBsbx = finder.castView(finder.findRequiredView(source, R.id.wv_community_bsbx, "field 'wvCommunityBsbx'"), R.id.wv_community_bsbx, "field 'wvCommunityBsbx'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so unbindViews can remove the listener from this same view.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    return unbinder;
  }

  protected Binding<T> createUnbinder(T target) {
    return new Binding<T>(target);
  }

  protected static class Binding<T extends AppAgreementActivity> implements Unbinder {
    private T target;

    View view;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeat call lands here.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.wvCommunityBsbx = null;
      view.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
    }
  }
}
