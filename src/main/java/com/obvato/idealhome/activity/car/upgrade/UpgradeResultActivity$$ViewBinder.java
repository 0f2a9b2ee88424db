/*
 * Connects five views of UpgradeResultActivity's layout to its fields and sends clicks on the
 * back, OK and go-my views to its handlers. Each view is found by id in source and cast into the
 * matching field. The three click views are stored in the Binding so unbind can clear their
 * listeners before nulling all five fields. Calling unbind a second time throws.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UpgradeResultActivity$$ViewBinder<T extends UpgradeResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Binding<T> unbinder = createBinding(target);
    View view;
    // A required view: binding fails here with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // The debouncing listener drops quick repeat clicks and forwards the view so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.btn_car_upgrade_result_ok, "field 'btnCarUpgradeResultOk' and method 'onClick'");
    target.btnCarUpgradeResultOk = finder.castView(view, R.id.btn_car_upgrade_result_ok, "field 'btnCarUpgradeResultOk'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_ipgrade_result_t1, "field 'tvCarIpgradeResultT1'");
    target.tvCarIpgradeResultT1 = finder.castView(view, R.id.tv_car_ipgrade_result_t1, "field 'tvCarIpgradeResultT1'");
    // The go-my view has two bindings on the target: onClick(View) and the no-argument onClick.
    view = finder.findRequiredView(source, R.id.ll_car_upgrade_result_gomy, "field 'llCarUpgradeResultGomy', method 'onClick', and method 'onClick'");
    target.llCarUpgradeResultGomy = finder.castView(view, R.id.ll_car_upgrade_result_gomy, "field 'llCarUpgradeResultGomy'");
    unbinder.gomyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run on each click, onClick(View) first.
        target.onClick(p0);
        target.onClick();
      }
    });
    return unbinder;
  }

  protected Binding<T> createBinding(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends UpgradeResultActivity> implements Unbinder {
    private T target;

    View backView;

    View okView;

    View gomyView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails here instead of touching a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // Clears the listener through each stored view and nulls the fields in the same order bind
      // set them.
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      okView.setOnClickListener(null);
      target.btnCarUpgradeResultOk = null;
      target.tvCarIpgradeResultT1 = null;
      gomyView.setOnClickListener(null);
      target.llCarUpgradeResultGomy = null;
    }
  }
}
