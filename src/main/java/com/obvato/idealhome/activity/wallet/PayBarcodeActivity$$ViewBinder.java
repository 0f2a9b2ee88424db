/*
 * Binds a PayBarcodeActivity's back view, its two barcode image views and the caption by id, and
 * routes back clicks to target.onClick with the clicked view. The returned BindingUnbinder keeps
 * the back view, so unbind can detach its listener and null the four fields; a second unbind
 * throws.
 */
package com.obvato.idealhome.activity.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class PayBarcodeActivity$$ViewBinder<T extends PayBarcodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    com.obvato.idealhome.activity.wallet.PayBarcodeActivity$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Kept on the unbinder so releaseViews can remove the listener set on the next line.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.one_dim_barcode, "field 'oneDimBarcode'");
    target.oneDimBarcode = finder.castView(view, R.id.one_dim_barcode, "field 'oneDimBarcode'");
    view = finder.findRequiredView(source, R.id.one_dim_barcode_num, "field 'oneDimBarcodeNum'");
    target.oneDimBarcodeNum = finder.castView(view, R.id.one_dim_barcode_num, "field 'oneDimBarcodeNum'");
    view = finder.findRequiredView(source, R.id.two_dim_barcode, "field 'twoDimBarcode'");
    target.twoDimBarcode = finder.castView(view, R.id.two_dim_barcode, "field 'twoDimBarcode'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that releases extra views.
   */
  protected com.obvato.idealhome.activity.wallet.PayBarcodeActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(
      T target) {
    return new com.obvato.idealhome.activity.wallet.PayBarcodeActivity$$ViewBinder.BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends PayBarcodeActivity> implements Unbinder {
    private T target;

    View clickView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so a second unbind throws instead of clearing the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);

      target = null;
    }

    protected void releaseViews(T target) {
      // The listener goes first because its closure holds the activity; the fields are then nulled
      // so the activity stops holding the views.
      clickView.setOnClickListener(null);
      target.back = null;
      target.oneDimBarcode = null;
      target.oneDimBarcodeNum = null;
      target.twoDimBarcode = null;
    }
  }
}
