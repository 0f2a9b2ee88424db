/*
 * Binds the views and click handlers of NewApplyDtV4Activity using ButterKnife and returns a
 * holder that undoes the binding. bind looks up each required view in source, casts it into the
 * matching activity field, and for the back, exit and next-step views adds a listener that calls
 * target.onClick. The holder keeps those three views so that unbind can remove their listeners and
 * then set every bound field to null.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class NewApplyDtV4Activity$$ViewBinder<T extends NewApplyDtV4Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBinderHolder<T> holder = createHolder(target);
    View view;
    // The description string is passed to the finder so that a missing or mistyped view can be
    // named in the error it raises.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The holder keeps this view because the activity field is set to null on unbind, and the
    // listener still has to be removed from the view itself.
    holder.backView = view;
    // DebouncingOnClickListener drops clicks that come too quickly one after another. Without it,
    // a double tap could call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = (TextView) finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    holder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spCommunity = (MaterialSpinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_community, "field 'spCommunity'"), R.id.sp_community, "field 'spCommunity'");
    target.ivCredentialFront1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_credential_front1, "field 'ivCredentialFront1'"), R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    target.ivCredentialVerso2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'"), R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    view = (View) finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = (TextView) finder.castView(view, R.id.next_step, "field 'nextStep'");
    holder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return holder;
  }

  protected ViewBinderHolder<T> createHolder(T target) {
    return new ViewBinderHolder<T>(target);
  }

  protected static class ViewBinderHolder<T extends NewApplyDtV4Activity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    View nextView;

    protected ViewBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each holder can be unbound once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before the fields are set to null, so no click
     * can reach an activity whose view fields are already null.
     */
    protected void clearBindings(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      rightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.spCommunity = null;
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
      nextView.setOnClickListener(null);
      target.nextStep = null;
    }
  }
}
