/*
 * Connects SignInActivity's view fields and click handling to the inflated layout, and later
 * undoes that. bind looks up each view id in source through the Finder, casts it to the field's
 * type and stores it on the target. Four of those views also get a DebouncingOnClickListener that
 * forwards to target.onClick, and they are kept in a Bindings object. The returned Bindings is the
 * Unbinder: calling unbind once removes those listeners and nulls every field that bind set.
 */
package com.obvato.idealhome.activity.home.equity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SignInActivity$$ViewBinder<T extends com.obvato.idealhome.activity.home.equity.SignInActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Bindings object is created first so each clickable view can be recorded in it as soon as
    // it is found; unbind needs those references later to clear the listeners.
    Bindings<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and the
    // description string names the field and method in that failure. The local view is reused for
    // every view that also takes a click listener.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.backView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly; doClick receives
    // each accepted click and hands it to the activity's single onClick, which tells the views
    // apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    target.tvIncreaseIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_increase_integral, "field 'tvIncreaseIntegral'"), R.id.tv_increase_integral, "field 'tvIncreaseIntegral'");
    // The progress points and lines are declared as plain View fields, so no castView step is
    // needed.
    target.vFirstPoint = finder.findRequiredView(source, R.id.v_first_point, "field 'vFirstPoint'");
    target.vFirstLine = finder.findRequiredView(source, R.id.v_first_line, "field 'vFirstLine'");
    target.vSecondPoint = finder.findRequiredView(source, R.id.v_second_point, "field 'vSecondPoint'");
    target.vSecondLine = finder.findRequiredView(source, R.id.v_second_line, "field 'vSecondLine'");
    target.vThirdPoint = finder.findRequiredView(source, R.id.v_third_point, "field 'vThirdPoint'");
    target.vThirdLine = finder.findRequiredView(source, R.id.v_third_line, "field 'vThirdLine'");
    target.vFourPoint = finder.findRequiredView(source, R.id.v_four_point, "field 'vFourPoint'");
    target.vFourLine = finder.findRequiredView(source, R.id.v_four_line, "field 'vFourLine'");
    target.vFivePoint = finder.findRequiredView(source, R.id.v_five_point, "field 'vFivePoint'");
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onClick'");
    target.tvSignIn = finder.castView(view, R.id.tv_sign_in, "field 'tvSignIn'");
    unbinder.signInView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral_market, "field 'tvIntegralMarket' and method 'onClick'");
    target.tvIntegralMarket = finder.castView(view, R.id.tv_integral_market, "field 'tvIntegralMarket'");
    unbinder.integralMarketView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInstantOne = finder.castView(finder.findRequiredView(source, R.id.tv_instant_one, "field 'tvInstantOne'"), R.id.tv_instant_one, "field 'tvInstantOne'");
    target.tvInstantTwo = finder.castView(finder.findRequiredView(source, R.id.tv_instant_two, "field 'tvInstantTwo'"), R.id.tv_instant_two, "field 'tvInstantTwo'");
    target.tvInstantThree = finder.castView(finder.findRequiredView(source, R.id.tv_instant_three, "field 'tvInstantThree'"), R.id.tv_instant_three, "field 'tvInstantThree'");
    target.tvInstantFour = finder.castView(finder.findRequiredView(source, R.id.tv_instant_four, "field 'tvInstantFour'"), R.id.tv_instant_four, "field 'tvInstantFour'");
    target.tvInstantFive = finder.castView(finder.findRequiredView(source, R.id.tv_instant_five, "field 'tvInstantFive'"), R.id.tv_instant_five, "field 'tvInstantFive'");
    target.tvSignStatus = finder.castView(finder.findRequiredView(source, R.id.tv_sign_status, "field 'tvSignStatus'"), R.id.tv_sign_status, "field 'tvSignStatus'");
    // tv_regular has a click handler but no field on the target, so only the listener and the
    // Bindings reference are set.
    view = finder.findRequiredView(source, R.id.tv_regular, "method 'onClick'");
    unbinder.regularView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate protected step, so a subclass of this binder can return its own Bindings subtype.
   */
  protected Bindings<T> createUnbinder(T target) {
    return new Bindings<T>(target);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind; the view fields are
   * package-private so bind can fill them directly.
   */
  protected static class Bindings<T extends com.obvato.idealhome.activity.home.equity.SignInActivity> implements Unbinder {
    private T target;

    View backView;

    View signInView;

    View integralMarketView;

    View regularView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because target is cleared below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // unbindViews must run before target is cleared, since it writes through the target.
      unbindViews(target);

      target = null;
    }

    /**
     * Removes the click listeners from the four stored views and nulls each bound field in the
     * same order bind set them, so the activity keeps no reference to the layout's views.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.ivAvatar = null;
      target.tvName = null;
      target.tvIntegral = null;
      target.tvIncreaseIntegral = null;
      target.vFirstPoint = null;
      target.vFirstLine = null;
      target.vSecondPoint = null;
      target.vSecondLine = null;
      target.vThirdPoint = null;
      target.vThirdLine = null;
      target.vFourPoint = null;
      target.vFourLine = null;
      target.vFivePoint = null;
      signInView.setOnClickListener(null);
      target.tvSignIn = null;
      integralMarketView.setOnClickListener(null);
      target.tvIntegralMarket = null;
      target.tvInstantOne = null;
      target.tvInstantTwo = null;
      target.tvInstantThree = null;
      target.tvInstantFour = null;
      target.tvInstantFive = null;
      target.tvSignStatus = null;
      regularView.setOnClickListener(null);
    }
  }
}
