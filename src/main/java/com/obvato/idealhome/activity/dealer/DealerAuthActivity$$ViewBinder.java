/*
 * Binds the dealer auth screen's views into the fields of a DealerAuthActivity by resource id, and
 * sends clicks on four of them (back tab, community field, submit button, front credential image)
 * to the activity's single onClick. bind looks up each required view, casts it into its target
 * field, and keeps each clickable view in the returned unbinder so its listener can be removed
 * later. Calling unbind once clears those listeners and every bound field; a second call throws.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DealerAuthActivity$$ViewBinder<T extends DealerAuthActivity> implements ViewBinder<T> {
  /**
   * Views are looked up from source through the Finder, so the same code serves any container the
   * Finder supports; findRequiredView fails with the given description if an id is absent from the
   * layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ButterKnifeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing-view error says
    // which of the two needs it.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // The clickable view is kept in the unbinder as well as the target field, so clearViews can
    // still reach it to detach the listener.
    unbinder.tabBackView = view;
    // Every click listener forwards to the same target.onClick; the debouncing base drops repeat
    // clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views with no click handling are only cast and assigned, and are not stored in the unbinder.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.etDealerAuthShopname = finder.castView(finder.findRequiredView(source, R.id.et_dealer_auth_shopname, "field 'etDealerAuthShopname'"), R.id.et_dealer_auth_shopname, "field 'etDealerAuthShopname'");
    view = finder.findRequiredView(source, R.id.et_community, "field 'etCommunity' and method 'onClick'");
    target.etCommunity = finder.castView(view, R.id.et_community, "field 'etCommunity'");
    unbinder.communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.etAddressDetail = finder.castView(finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'"), R.id.et_address_detail, "field 'etAddressDetail'");
    view = finder.findRequiredView(source, R.id.tv_dealer_auth_ok, "field 'tvDealerAuthOk' and method 'onClick'");
    target.tvDealerAuthOk = finder.castView(view, R.id.tv_dealer_auth_ok, "field 'tvDealerAuthOk'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_credential_front1, "field 'ivCredentialFront1' and method 'onClick'");
    target.ivCredentialFront1 = finder.castView(view, R.id.iv_credential_front1, "field 'ivCredentialFront1'");
    unbinder.frontImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ivCredentialVerso2 = finder.castView(finder.findRequiredView(source, R.id.iv_credential_verso2, "field 'ivCredentialVerso2'"), R.id.iv_credential_verso2, "field 'ivCredentialVerso2'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return its own unbinder type.
   */
  protected ButterKnifeUnbinder<T> createUnbinder(T target) {
    return new ButterKnifeUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views until unbind.
   */
  protected static class ButterKnifeUnbinder<T extends DealerAuthActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View communityView;

    View submitView;

    View frontImageView;

    protected ButterKnifeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, which is what makes a second call fail here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    /**
     * Detaches each listener before nulling the matching field, and nulls every field that bind
     * set.
     */
    protected void clearViews(T target) {
      this.tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.etDealerAuthShopname = null;
      this.communityView.setOnClickListener(null);
      target.etCommunity = null;
      target.etAddressDetail = null;
      this.submitView.setOnClickListener(null);
      target.tvDealerAuthOk = null;
      this.frontImageView.setOnClickListener(null);
      target.ivCredentialFront1 = null;
      target.ivCredentialVerso2 = null;
    }
  }
}
