/*
 * Binds and releases the WebView field of XyCarkActivity for ButterKnife. bind looks up the
 * required view by id, casts it into the activity's field and returns an unbinder that holds the
 * activity. Later, unbind nulls that field and drops the reference.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class XyCarkActivity$$ViewBinder<T extends XyCarkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    XyCarkActivity$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    target.wvWalletXycard = finder.castView(finder.<View>findRequiredView(source, R.id.wv_wallet_xycard, "field 'wvWalletXycard'"), R.id.wv_wallet_xycard, "field 'wvWalletXycard'");
    return unbinder;
  }

  protected XyCarkActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
    return new XyCarkActivity$$ViewBinder.BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends XyCarkActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once only. The target is nulled after the views are released, so a second
      // call throws instead of touching a cleared activity.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(this.target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.wvWalletXycard = null;
    }
  }
}
