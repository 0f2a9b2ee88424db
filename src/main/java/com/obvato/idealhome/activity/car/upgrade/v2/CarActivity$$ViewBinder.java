/*
 * Connects CarActivity's fields and its onClick handler to the views of its layout, and later
 * undoes that connection. bind looks up each required view in source through the Finder, casts it
 * to the field's type and assigns it to target. For the seven clickable views it also keeps the
 * View in a ViewHolder and attaches a listener that forwards to target.onClick. The ViewHolder
 * that bind returns is the Unbinder: the first unbind clears every listener it holds and nulls the
 * target's fields, and a second call throws. bind must run after the layout is set, because every
 * lookup here is required.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class CarActivity$$ViewBinder<T extends CarActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The holder is created first so each clickable view can be recorded in it as soon as it is
    // found, ready for unbindViews.
    CarActivity$$ViewBinder.ViewHolder holder = createHolder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source; the
    // text names both the field and the method so the error points at either binding.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = ((TextView)finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'"));
    holder.tabBackView = view;
    // The debouncing base class drops a click that follows another too closely and calls doClick
    // otherwise. Every listener here just passes the view to the single onClick switch, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
    target.tvTabTitle = ((TextView)finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'"));
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = ((TextView)finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'"));
    holder.tabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // Both spinners are cast to MaterialSpinner, so a layout view of another type fails here in
    // castView rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_nature, "field 'msNature'");
    target.msNature = ((MaterialSpinner)finder.castView(view, R.id.tv_car_upgrade_main_v2_nature, "field 'msNature'"));
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_identity, "field 'msIdentity'");
    target.msIdentity = ((MaterialSpinner)finder.castView(view, R.id.tv_car_upgrade_main_v2_identity, "field 'msIdentity'"));
    view = finder.findRequiredView(source, R.id.et_car_upgrade_main_v2_identity_name, "field 'etIdentityName'");
    target.etIdentityName = ((EditText)finder.castView(view, R.id.et_car_upgrade_main_v2_identity_name, "field 'etIdentityName'"));
    view = finder.findRequiredView(source, R.id.ll_car_upgrade_main_v2_identity_all, "field 'llIdentityAll'");
    target.llIdentityAll = ((LinearLayout)finder.castView(view, R.id.ll_car_upgrade_main_v2_identity_all, "field 'llIdentityAll'"));
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_carno, "field 'tvCarno' and method 'onClick'");
    target.tvCarno = ((TextView)finder.castView(view, R.id.tv_car_upgrade_main_v2_carno, "field 'tvCarno'"));
    holder.carnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_brand, "field 'tvBrand' and method 'onClick'");
    target.tvBrand = ((TextView)finder.castView(view, R.id.tv_car_upgrade_main_v2_brand, "field 'tvBrand'"));
    holder.brandView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_info, "field 'tvInfo' and method 'onClick'");
    target.tvInfo = ((TextView)finder.castView(view, R.id.tv_car_upgrade_main_v2_info, "field 'tvInfo'"));
    holder.infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_car_upgrade_main_v2_info, "field 'edInfo'");
    target.edInfo = ((EditText)finder.castView(view, R.id.ed_car_upgrade_main_v2_info, "field 'edInfo'"));
    // msHouse is a TextView despite its prefix; the cast follows the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_car_upgrade_main_v2_house, "field 'msHouse'");
    target.msHouse = ((TextView)finder.castView(view, R.id.tv_car_upgrade_main_v2_house, "field 'msHouse'"));
    view = finder.findRequiredView(source, R.id.et_car_owner, "field 'etCarOwner'");
    target.etCarOwner = ((EditText)finder.castView(view, R.id.et_car_owner, "field 'etCarOwner'"));
    view = finder.findRequiredView(source, R.id.iv_scan_credential, "field 'ivScanCredential' and method 'onClick'");
    target.ivScanCredential = ((ImageView)finder.castView(view, R.id.iv_scan_credential, "field 'ivScanCredential'"));
    holder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The confirm button is bound for its click only: no field receives it, so its View is kept
    // solely in the holder.
    view = finder.findRequiredView(source, R.id.btn_car_upgrade_main_v2_ok, "method 'onClick'");
    holder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    return holder;
  }

  /**
   * Protected so a subclass binder could return a holder that unbinds extra views.
   */
  protected CarActivity$$ViewBinder.ViewHolder<T> createHolder(T target)
  {
    return new ViewHolder<>(target);
  }

  protected static class ViewHolder<T extends CarActivity> implements Unbinder
  {
    /**
     * Non-null between bind and unbind, then set to null so unbind can detect a repeat call.
     */
    private T target;
    /**
     * The views that got listeners, kept so unbindViews can detach them without another lookup.
     */
    View tabBackView;
    View tabRightView;
    View carnoView;
    View brandView;
    View infoView;
    View scanView;
    View okView;

    protected ViewHolder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind is rejected instead of nulling the fields again.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      this.unbindViews(this.target);

      this.target = null;
    }

    /**
     * Detaches each listener next to nulling its field, following bind's order. The confirm button
     * has no field, so only its listener is cleared.
     */
    protected void unbindViews(T target)
    {
      this.tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      this.tabRightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.msNature = null;
      target.msIdentity = null;
      target.etIdentityName = null;
      target.llIdentityAll = null;
      this.carnoView.setOnClickListener(null);
      target.tvCarno = null;
      this.brandView.setOnClickListener(null);
      target.tvBrand = null;
      this.infoView.setOnClickListener(null);
      target.tvInfo = null;
      target.edInfo = null;
      target.msHouse = null;
      target.etCarOwner = null;
      this.scanView.setOnClickListener(null);
      target.ivScanCredential = null;
      this.okView.setOnClickListener(null);
    }
  }
}
