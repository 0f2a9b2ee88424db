/*
 * Wires a TenGuideActivity to its layout. bind looks up the back view, the title and five row
 * layouts, and stores each one in the matching activity field. Each clickable view gets a
 * debounced listener that passes the tapped view to onClick(View), where the view's id picks the
 * action. ViewUnbinder keeps the six clickable views so that unbind can drop their listeners and
 * null all seven fields. If any required view is missing from the layout, bind stops with an
 * exception.
 */
package com.obvato.idealhome.activity.home.tenementGuide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class TenGuideActivity$$ViewBinder<T extends TenGuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as its
    // listener is attached.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // This variable is reused for each clickable view; the title is bound inline because it gets
    // no listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because a single onClick(View) serves all six ids and
        // switches on view.getId().
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    // Each row repeats the same three steps: find and cast the view, record it for unbinding, then
    // attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.ll_shoulou, "field 'llShoulou' and method 'onClick'");
    target.llShoulou = finder.castView(view, R.id.ll_shoulou, "field 'llShoulou'");
    unbinder.shoulouView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wuye, "field 'llWuye' and method 'onClick'");
    target.llWuye = finder.castView(view, R.id.ll_wuye, "field 'llWuye'");
    unbinder.wuyeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yezhu, "field 'llYezhu' and method 'onClick'");
    target.llYezhu = finder.castView(view, R.id.ll_yezhu, "field 'llYezhu'");
    unbinder.yezhuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dangxian, "field 'llDangxian' and method 'onClick'");
    target.llDangxian = finder.castView(view, R.id.ll_dangxian, "field 'llDangxian'");
    unbinder.dangxianView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhuangshi, "field 'llZhuangshi' and method 'onClick'");
    target.llZhuangshi = finder.castView(view, R.id.ll_zhuangshi, "field 'llZhuangshi'");
    unbinder.zhuangshiView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind is called. bind sets the six View fields, and their listeners
   * are the ones that unbindViews removes.
   */
  protected static class ViewUnbinder<T extends TenGuideActivity> implements Unbinder {
    private T target;

    View backView;
    View shoulouView;
    View wuyeView;
    View yezhuView;
    View dangxianView;
    View zhuangshiView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // If unbind is called again, target is already null, so it throws instead of repeating the
      // cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Removing each listener keeps later taps from reaching onClick on a released activity, and
     * nulling the fields drops the activity's references to its views.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      shoulouView.setOnClickListener(null);
      target.llShoulou = null;
      wuyeView.setOnClickListener(null);
      target.llWuye = null;
      yezhuView.setOnClickListener(null);
      target.llYezhu = null;
      dangxianView.setOnClickListener(null);
      target.llDangxian = null;
      zhuangshiView.setOnClickListener(null);
      target.llZhuangshi = null;
    }
  }
}
