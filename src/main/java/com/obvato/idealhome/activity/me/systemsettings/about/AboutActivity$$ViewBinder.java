/*
 * Binds AboutActivity's seven view fields to views that are looked up by id in the given source.
 * It sends taps on four of those views to the activity's shared onClick through debouncing
 * listeners. It returns an unbinder that later undoes both the fields and the listeners. As bind
 * finds each clickable view, it records that view in the unbinder so unbindViews can clear its
 * listener. The unbinder holds the target until unbind runs once, and a second call throws.
 */
package com.obvato.idealhome.activity.me.systemsettings.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    AboutActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent. The description
    // string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
    target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
    unbinder.tabBackView = view;
    // Target is final so this anonymous listener can capture it. All four listeners call the same
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
    target.ivMeAboutPic = finder.castView(finder.findRequiredView(source, R.id.iv_me_about_pic, "field 'ivMeAboutPic'"), R.id.iv_me_about_pic, "field 'ivMeAboutPic'");
    view = finder.findRequiredView(source, R.id.tv_me_about_server, "field 'tvMeAboutServer' and method 'onClick'");
    target.tvMeAboutServer = finder.castView(view, R.id.tv_me_about_server, "field 'tvMeAboutServer'");
    unbinder.serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me_about_liability, "field 'tvMeAboutLiability' and method 'onClick'");
    target.tvMeAboutLiability = finder.castView(view, R.id.tv_me_about_liability, "field 'tvMeAboutLiability'");
    unbinder.liabilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMeAboutVersion = finder.castView(finder.findRequiredView(source, R.id.tv_me_about_version, "field 'tvMeAboutVersion'"), R.id.tv_me_about_version, "field 'tvMeAboutVersion'");
    view = finder.findRequiredView(source, R.id.tv_check_upgrade, "field 'tvCheckUpgrade' and method 'onClick'");
    target.tvCheckUpgrade = finder.castView(view, R.id.tv_check_upgrade, "field 'tvCheckUpgrade'");
    unbinder.upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder subtype, which bind then fills in.
   */
  protected AboutActivityUnbinder<T> createUnbinder(T target) {
    return new AboutActivityUnbinder<>(target);
  }

  /**
   * Keeps the target plus exactly the four views that got click listeners, because those listeners
   * must be removed as well as the fields nulled.
   */
  protected static class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View tabBackView;

    View serverView;

    View liabilityView;

    View upgradeView;

    protected AboutActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of unbind, so this guard makes a repeated unbind fail instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each clickable view has its listener removed so it no longer calls into the activity. Views
     * without listeners only have their field nulled.
     */
    protected void unbindViews(T target) {
      tabBackView.setOnClickListener(null);
      target.tvTabBack = null;
      target.tvTabTitle = null;
      target.ivMeAboutPic = null;
      serverView.setOnClickListener(null);
      target.tvMeAboutServer = null;
      liabilityView.setOnClickListener(null);
      target.tvMeAboutLiability = null;
      target.tvMeAboutVersion = null;
      upgradeView.setOnClickListener(null);
      target.tvCheckUpgrade = null;
    }
  }
}
