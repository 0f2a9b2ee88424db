/*
 * Binds MyBankCardActivity's back tab, title, card list and add-card row by resource id. Clicks on
 * the back tab, the list and the add-card row are routed to the activity's onClick. bind records
 * the three clickable views in the returned unbinder so their listeners can be detached. unbind
 * nulls every bound field and works once; a second call throws.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class MyBankCardActivity$$ViewBinder<T extends MyBankCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored in it as it is wired.
    MyBankCardActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title takes no clicks, so only the field is assigned.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    // The RecyclerView itself is given a click listener; taps on rows are handled by their own
    // listeners in the adapter.
    view = finder.findRequiredView(source, R.id.rv_bank_card, "field 'rvBankCard' and method 'onClick'");
    target.rvBankCard = finder.castView(view, R.id.rv_bank_card, "field 'rvBankCard'");
    unbinder.cardListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add-card row forwards to onClick, which opens BankCheckActivity.
    view = finder.findRequiredView(source, R.id.ll_add_bank_card, "field 'llAddBankCard' and method 'onClick'");
    target.llAddBankCard = finder.castView(view, R.id.ll_add_bank_card, "field 'llAddBankCard'");
    unbinder.addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected MyBankCardActivityUnbinder<T> createUnbinder(T target) {
    return new MyBankCardActivityUnbinder<T>(target);
  }

  /**
   * Keeps the target and the three clickable views until unbind.
   */
  protected static class MyBankCardActivityUnbinder<T extends MyBankCardActivity> implements Unbinder {
    private T target;

    View backView;

    View cardListView;

    View addCardView;

    protected MyBankCardActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Requires all three views recorded by bind; each listener is removed before its field is
     * nulled.
     */
    protected void clearFields(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      cardListView.setOnClickListener(null);
      target.rvBankCard = null;
      addCardView.setOnClickListener(null);
      target.llAddBankCard = null;

    }
  }
}
