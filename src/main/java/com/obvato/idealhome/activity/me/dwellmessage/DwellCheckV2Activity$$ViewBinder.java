/*
 * Binds the views of DwellCheckV2Activity's layout into its fields and wires the back and confirm
 * views to the activity's onClick through debounced listeners. It returns an Unbinder that later
 * clears those fields and listeners. The views that carry listeners are kept on the binding, so
 * they can still be reached after the activity's fields are nulled.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DwellCheckV2Activity$$ViewBinder<T extends DwellCheckV2Activity>
        implements ViewBinder<T>
{

  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // The binding is created before any lookup so it can keep the click-bearing views whose
    // listeners unbind must remove.
    final ActivityBinding<T> binding = createBinding(target);

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.tv_tab_back,
            "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back,
            "field 'tvTabBack'");
    // The raw view is kept so clearBindings can detach its listener even after target.tvTabBack
    // has been set to null.
    binding.tabBackView = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });

    target.tvTabTitle = finder.castView(
            finder.findRequiredView(source, R.id.tv_tab_title,
                    "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.lvDwell = finder.castView(
            finder.findRequiredView(source, R.id.lv_dwell,
                    "field 'lvDwell'"), R.id.lv_dwell, "field 'lvDwell'");

    view = finder.findRequiredView(source, R.id.btn_me_conf_next,
            "field 'btnMeFozenConfNext' and method 'onClick'");
    target.btnMeFozenConfNext = (Button) finder.castView(view,
            R.id.btn_me_conf_next, "field 'btnMeFozenConfNext'");
    // Kept for the same reason as tabBackView: the confirm button's listener is removed through
    // this reference.
    binding.confirmNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });

    target.spMeSite = (MaterialSpinner) finder.castView(
            finder.findRequiredView(source, R.id.sp_me_site,
                    "field 'spMeSite'"), R.id.sp_me_site, "field 'spMeSite'");
    return binding;
  }

  protected ActivityBinding<T> createBinding(T target)
  {
    return new ActivityBinding<T>(target);
  }

  /**
   * Holds the activity until unbind; a null activity marks the bindings as already cleared.
   */
  protected static class ActivityBinding<T extends DwellCheckV2Activity>
          implements Unbinder
  {
    private T activity;
    View tabBackView;
    View confirmNextView;

    protected ActivityBinding(T target)
    {
      this.activity = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind throws instead of clearing twice.
      if (activity == null)
      {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearBindings(activity);
      activity = null;
    }

    protected void clearBindings(T target)
    {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.lvDwell = null;
      confirmNextView.setOnClickListener(null);
      target.btnMeFozenConfNext = null;
      target.spMeSite = null;
    }
  }
}
