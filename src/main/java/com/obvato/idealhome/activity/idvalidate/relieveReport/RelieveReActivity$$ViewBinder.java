/*
 * Binds the views of RelieveReActivity's layout to its fields and sends clicks on the back label
 * and the submit button to its onClick, then returns a holder that can undo that binding. bind
 * looks up each required view in source, casts it into the matching target field, and keeps the
 * two clickable views in the holder so that unbind can detach their listeners later. The holder
 * drops its target after the first unbind, so a second unbind call throws instead of running
 * again.
 */
package com.obvato.idealhome.activity.idvalidate.relieveReport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class RelieveReActivity$$ViewBinder<T extends RelieveReActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created first so each click view can be stored in it as soon as it is found.
    BindingHolder<T> holder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    holder.backView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap on back or
    // submit reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etIdvalidateRelieveAccount = finder.castView(finder.findRequiredView(source, R.id.et_idvalidate_relieve_account, "field 'etIdvalidateRelieveAccount'"), R.id.et_idvalidate_relieve_account, "field 'etIdvalidateRelieveAccount'");
    target.etIdvalidateName = finder.castView(finder.findRequiredView(source, R.id.et_idvalidate_name, "field 'etIdvalidateName'"), R.id.et_idvalidate_name, "field 'etIdvalidateName'");
    target.etIdvalidateIdentityNumber = finder.castView(finder.findRequiredView(source, R.id.et_idvalidate_identity_number, "field 'etIdvalidateIdentityNumber'"), R.id.et_idvalidate_identity_number, "field 'etIdvalidateIdentityNumber'");
    view = finder.findRequiredView(source, R.id.btn_wallet_avtivate_check_next, "field 'btnWalletAvtivateCheckNext' and method 'onClick'");
    target.btnWalletAvtivateCheckNext = finder.castView(view, R.id.btn_wallet_avtivate_check_next, "field 'btnWalletAvtivateCheckNext'");
    holder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return holder;
  }

  /**
   * Protected so that a binder for a subclass can return a holder subclass that overrides
   * unbind(T).
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends RelieveReActivity> implements Unbinder {
    private T target;

    View backView;

    View nextView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind() sets target to null after the first call, so a repeated call fails here rather
      // than touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the holder's own view references, so this works even though
     * the target's fields are nulled alongside.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);

      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etIdvalidateRelieveAccount = null;
      target.etIdvalidateName = null;
      target.etIdvalidateIdentityNumber = null;
      nextView.setOnClickListener(null);

      target.btnWalletAvtivateCheckNext = null;
    }
  }
}
