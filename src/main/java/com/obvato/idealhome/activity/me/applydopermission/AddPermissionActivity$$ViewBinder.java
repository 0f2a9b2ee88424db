/*
 * Binds the add-permission activity's layout views to its fields and sends clicks on the back tab
 * and the next-step button to the activity's onClick. bind looks up each required view by id,
 * casts it into the matching target field and returns a ReferenceHolder. The holder keeps the two
 * clickable views, so unbind can detach their listeners and null every bound field. A second
 * unbind throws.
 */
package com.obvato.idealhome.activity.me.applydopermission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.materialspinner.MaterialSpinner;

public class AddPermissionActivity$$ViewBinder<T extends AddPermissionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AddPermissionActivity$$ViewBinder.ReferenceHolder<T> reference = createUnbinder(target);

    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted description
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    reference.tabBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick, so
    // one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.spProvince = finder.castView(finder.findRequiredView(source, R.id.sp_province, "field 'spProvince'"), R.id.sp_province, "field 'spProvince'");
    target.spCity = finder.castView(finder.findRequiredView(source, R.id.sp_city, "field 'spCity'"), R.id.sp_city, "field 'spCity'");
    target.spCommunity = finder.castView(finder.findRequiredView(source, R.id.sp_community, "field 'spCommunity'"), R.id.sp_community, "field 'spCommunity'");
    target.spBlock = finder.castView(finder.findRequiredView(source, R.id.sp_block, "field 'spBlock'"), R.id.sp_block, "field 'spBlock'");
    target.spBlockNumber = finder.castView(finder.findRequiredView(source, R.id.sp_block_number, "field 'spBlockNumber'"), R.id.sp_block_number, "field 'spBlockNumber'");
    target.spRoomNumber = finder.castView(finder.findRequiredView(source, R.id.sp_room_number, "field 'spRoomNumber'"), R.id.sp_room_number, "field 'spRoomNumber'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    // Kept only so releaseViews can clear this listener later, because the target's field is
    // nulled there.
    reference.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return reference;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own holder type.
   */
  protected AddPermissionActivity$$ViewBinder.ReferenceHolder<T> createUnbinder(T target) {
    return new AddPermissionActivity$$ViewBinder.ReferenceHolder<T>(target);
  }

  protected static class ReferenceHolder<T extends AddPermissionActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View nextStepView;

    protected ReferenceHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so a second unbind fails here instead of
      // nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Only the two views that got listeners are held directly; the other views are released just
     * by nulling the target's fields.
     */
    protected void releaseViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.spProvince = null;
      target.spCity = null;
      target.spCommunity = null;
      target.spBlock = null;
      target.spBlockNumber = null;
      target.spRoomNumber = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
