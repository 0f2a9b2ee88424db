/*
 * Binds SystemSettingsActivity's annotated view fields and click handlers, and returns a holder
 * that later undoes the binding. bind() looks up each required view in the source, casts it into
 * the matching target field where one exists, and routes its clicks to target.viewClick. It also
 * records each clickable view in the holder. Four of the clickable views (dongjie, jiedong,
 * guashi, paypwd) have no field and are only wired for clicks. Calling unbind() on the returned
 * holder clears those listeners and nulls the fields; it can only be called once.
 */
package com.obvato.idealhome.activity.me.systemsettings;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

/**
 * Implements ButterKnife's ViewBinder contract for any SystemSettingsActivity subtype T, so that
 * subclasses reuse the same bindings.
 */
public class SystemSettingsActivity$$ViewBinder<T extends SystemSettingsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The holder is created before any lookup so that each clickable view can be recorded in
        // it as it is bound. unbind() later needs those references to remove the listeners.
        ViewBindingHolder<T> viewBindingHolder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from the source. The description string
        // names the field and method involved, which identifies the binding in that error.
        // castView then checks the view against the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        viewBindingHolder.tabBackView = view;
        // All bound clicks go to the single viewClick method, which tells them apart by view id.
        // The debouncing listener drops a repeated click that arrives in quick succession after
        // the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.tvLogin = finder.castView(finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'"), R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.rl_me_landingpaw, "field 'rlMeLandingpaw' and method 'viewClick'");
        target.rlMeLandingpaw = finder.castView(view, R.id.rl_me_landingpaw, "field 'rlMeLandingpaw'");
        viewBindingHolder.landingPawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tvCelerity = finder.castView(finder.findRequiredView(source, R.id.tv_celerity, "field 'tvCelerity'"), R.id.tv_celerity, "field 'tvCelerity'");
        view = finder.findRequiredView(source, R.id.ll_me_thawwallet, "field 'llMeThawwallet' and method 'viewClick'");
        target.llMeThawwallet = finder.castView(view, R.id.ll_me_thawwallet, "field 'llMeThawwallet'");
        viewBindingHolder.thawWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_me_setting_clean, "field 'rlMeSettingClean' and method 'viewClick'");
        target.rlMeSettingClean = finder.castView(view, R.id.rl_me_setting_clean, "field 'rlMeSettingClean'");
        viewBindingHolder.settingCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_me_dwellmessage, "field 'llMeDwellmessage' and method 'viewClick'");
        target.llMeDwellmessage = finder.castView(view, R.id.ll_me_dwellmessage, "field 'llMeDwellmessage'");
        viewBindingHolder.dwellMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sys_about, "field 'rlSysAbout' and method 'viewClick'");
        target.rlSysAbout = finder.castView(view, R.id.rl_sys_about, "field 'rlSysAbout'");
        viewBindingHolder.sysAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_me_fozen_check_next, "field 'btnMeFozenCheckNext' and method 'viewClick'");
        target.btnMeFozenCheckNext = finder.castView(view, R.id.btn_me_fozen_check_next, "field 'btnMeFozenCheckNext'");
        viewBindingHolder.fozenCheckNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tvMeSettingCleanSize = finder.castView(finder.findRequiredView(source, R.id.tv_me_setting_clean_size, "field 'tvMeSettingCleanSize'"), R.id.tv_me_setting_clean_size, "field 'tvMeSettingCleanSize'");
        // This view has a click binding but no field, so it is only looked up, recorded in the
        // holder and given a listener.
        view = finder.findRequiredView(source, R.id.rl_me_dongjie, "method 'viewClick'");
        viewBindingHolder.dongjieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_me_jiedong, "method 'viewClick'");
        viewBindingHolder.jiedongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_me_guashi, "method 'viewClick'");
        viewBindingHolder.guashiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_me_paypwd, "method 'viewClick'");
        viewBindingHolder.payPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The holder already implements Unbinder, so the cast always succeeds.
        return (Unbinder) viewBindingHolder;
    }

    /**
     * Protected factory that subclasses can override to supply their own holder type.
     */
    protected ViewBindingHolder<T> createUnbinder(T target) {
        return new ViewBindingHolder<>(target);
    }

    /**
     * Keeps the target and every view that received a click listener, so that unbinding can
     * reverse all of them.
     */
    protected static class ViewBindingHolder<T extends SystemSettingsActivity> implements Unbinder {
        private T target;

        /**
         * One entry per clickable binding, in the same order as bind(). Each entry is filled
         * during bind() before unbindViews reads it.
         */
        View tabBackView;
        View landingPawView;
        View thawWalletView;
        View settingCleanView;
        View dwellMessageView;
        View sysAboutView;
        View fozenCheckNextView;

        /**
         * These four views have no target field. They are kept here only so their listeners can be
         * removed.
         */
        View dongjieView;
        View jiedongView;
        View guashiView;
        View payPwdView;

        protected ViewBindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, so a second call fails here instead of
            // clearing fields again.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            unbindViews(target);

            // Dropping the reference stops the holder from keeping the activity alive after
            // unbinding.
            target = null;
        }

        /**
         * Removes every listener set in bind() and nulls every bound field. The no-field views
         * only have their listeners removed. Every holder field must have been set by bind()
         * before this runs.
         */
        protected void unbindViews(T target) {
            tabBackView.setOnClickListener(null);

            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.tvLogin = null;

            landingPawView.setOnClickListener(null);

            target.rlMeLandingpaw = null;
            target.tvCelerity = null;

            thawWalletView.setOnClickListener(null);

            target.llMeThawwallet = null;

            settingCleanView.setOnClickListener(null);

            target.rlMeSettingClean = null;

            dwellMessageView.setOnClickListener(null);

            target.llMeDwellmessage = null;

            sysAboutView.setOnClickListener(null);

            target.rlSysAbout = null;

            fozenCheckNextView.setOnClickListener(null);

            target.btnMeFozenCheckNext = null;
            target.tvMeSettingCleanSize = null;

            dongjieView.setOnClickListener(null);
            jiedongView.setOnClickListener(null);
            guashiView.setOnClickListener(null);
            payPwdView.setOnClickListener(null);

        }
    }
}
