/*
 * Binds BankServerActivity's views by resource id and sends clicks on its back and right tab views
 * to the activity's onClick. bind looks up each required view through the Finder and casts it into
 * the matching field on the target. It records the two clickable views in the returned unbinder so
 * their listeners can be removed later. unbind clears the listeners and nulls every bound field.
 * It can run only once, because it nulls its target reference and a second call then throws.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BankServerActivity$$ViewBinder<T extends BankServerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any listener is attached so each clickable view can be
    // recorded in it as it is wired. createUnbinder is protected so a subclass can supply its own
    // unbinder.
    BankServerActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    // Kept so clearFields can detach this view's listener even after the target's field has been
    // nulled.
    unbinder.backView = view;
    // ButterKnife's debouncing listener forwards taps to doClick, so rapid repeated taps do not
    // run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view takes no clicks, so only the field is set and the unbinder keeps no reference
    // to it.
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWallwtBank = finder.castView(finder.findRequiredView(source, R.id.iv_wallwt_bank, "field 'ivWallwtBank'"), R.id.iv_wallwt_bank, "field 'ivWallwtBank'");
    target.tvWalletBankEnd = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_end, "field 'tvWalletBankEnd'"), R.id.tv_wallet_bank_end, "field 'tvWalletBankEnd'");
    target.tvWalletBankCardName = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_card_name, "field 'tvWalletBankCardName'"), R.id.tv_wallet_bank_card_name, "field 'tvWalletBankCardName'");
    target.tvWalletBankCardNumber = finder.castView(finder.findRequiredView(source, R.id.tv_wallet_bank_card_number, "field 'tvWalletBankCardNumber'"), R.id.tv_wallet_bank_card_number, "field 'tvWalletBankCardNumber'");
    return unbinder;
  }

  protected BankServerActivityUnbinder<T> createUnbinder(T target) {
    return new BankServerActivityUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the clickable views whose listeners must be removed.
   */
  protected static class BankServerActivityUnbinder<T extends BankServerActivity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    protected BankServerActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeated calls fail instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Relies on bind having set backView and rightView; listeners are detached before the fields
     * are nulled.
     */
    protected void clearFields(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      rightView.setOnClickListener(null);
      target.tvTabRight = null;
      target.ivWallwtBank = null;
      target.tvWalletBankEnd = null;
      target.tvWalletBankCardName = null;
      target.tvWalletBankCardNumber = null;

    }
  }
}
