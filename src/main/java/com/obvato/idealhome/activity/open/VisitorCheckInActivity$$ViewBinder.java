/*
 * Connects a VisitorCheckInActivity to its inflated layout and later disconnects it. bind looks up
 * each required view id through the Finder, casts it into the matching activity field, and gives
 * the seven clickable views a debouncing listener that forwards every click to the activity's
 * onClick. Those clickable views are also kept in a BindingHolder, which is returned as the
 * Unbinder. Calling unbind clears the listeners and nulls all eleven fields, and it may be called
 * only once.
 */
package com.obvato.idealhome.activity.open;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class VisitorCheckInActivity$$ViewBinder<T extends com.obvato.idealhome.activity.open.VisitorCheckInActivity> implements ViewBinder<T> {
  /**
   * Keeps its own references to the seven clickable views, so their listeners can still be removed
   * even though unbindViews nulls the activity's fields in the same pass.
   */
  protected static class BindingHolder<T extends com.obvato.idealhome.activity.open.VisitorCheckInActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View visitorAddressView;

    View addUpdateInfoView;

    View startTimeView;

    View endTimeView;

    View nextStepView;

    View introduceView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a holder that was already unbound, so a second call fails here instead
      // of touching views that were released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target lets the activity be collected even if the holder is still referenced,
      // and it arms the guard above.
      target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled; views without a click
     * binding only have their field cleared.
     */
    protected void unbindViews(T target) {
      target.rlMeTop = null;

      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;

      visitorAddressView.setOnClickListener(null);
      target.tvVisitorAddress = null;

      addUpdateInfoView.setOnClickListener(null);
      target.tvAddUpdateInfo = null;
      target.elvVisitor = null;
      target.tvValidityDate = null;

      startTimeView.setOnClickListener(null);
      target.tvStartTime = null;

      endTimeView.setOnClickListener(null);
      target.tvEndTime = null;

      nextStepView.setOnClickListener(null);
      target.nextStep = null;

      introduceView.setOnClickListener(null);
      target.llIntroduce = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it as it is bound;
    // createBindingHolder is a hook a subclass can override to supply its own holder.
    BindingHolder<T> bindingHolder = createBindingHolder(target);

    // findRequiredView fails if the id is absent from source, and castView fails if the view does
    // not fit the field's type; the quoted string names the binding in that error.
    target.rlMeTop = finder.castView(finder.findRequiredView(source, R.id.rl_me_top, "field 'rlMeTop'"), R.id.rl_me_top, "field 'rlMeTop'");

    View view;
    // This view is both stored in a field and given a listener, so it is kept in a local to avoid
    // a second lookup.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    bindingHolder.tabBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has finished being
    // dispatched, so one tap cannot run onClick twice; the activity's handler tells the views
    // apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");

    view = finder.findRequiredView(source, R.id.tv_visitor_address, "field 'tvVisitorAddress' and method 'onClick'");
    target.tvVisitorAddress = finder.castView(view, R.id.tv_visitor_address, "field 'tvVisitorAddress'");
    bindingHolder.visitorAddressView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_update_info, "field 'tvAddUpdateInfo' and method 'onClick'");
    target.tvAddUpdateInfo = finder.castView(view, R.id.tv_add_update_info, "field 'tvAddUpdateInfo'");
    bindingHolder.addUpdateInfoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.elvVisitor = finder.castView(finder.findRequiredView(source, R.id.elv_visitors, "field 'elvVisitor'"), R.id.elv_visitors, "field 'elvVisitor'");
    target.tvValidityDate = finder.castView(finder.findRequiredView(source, R.id.tv_validity_date, "field 'tvValidityDate'"), R.id.tv_validity_date, "field 'tvValidityDate'");

    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    bindingHolder.startTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    bindingHolder.endTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    bindingHolder.nextStepView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onClick'");
    target.llIntroduce = finder.castView(view, R.id.ll_introduce, "field 'llIntroduce'");
    bindingHolder.introduceView = view;
    ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this holder to call unbind later.
    return bindingHolder;
  }

  protected BindingHolder<T> createBindingHolder(T target) {
    return new BindingHolder<>(target);
  }
}
