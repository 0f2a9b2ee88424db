/*
 * Binds ReportCardActivity's views and click handling for ButterKnife and returns an Unbinder that
 * reverses the binding. bind looks up each required view by id inside source, casts it into the
 * matching field of the target, and for the back and next views also attaches a debounced listener
 * that forwards to target.onClick. Those two clickable views are recorded on the unbinder, so
 * unbind can detach their listeners before it nulls every bound field. An unbinder works once; a
 * second unbind call throws.
 */
package com.obvato.idealhome.activity.me.systemsettings.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReportCardActivity$$ViewBinder<T extends ReportCardActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored on
        // it as it is bound; being protected, createUnbinder can be overridden to return a
        // subclass.
        ActivityUnbinder<T> viewBinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is not found in source, and the description string is
        // the text used in that failure.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // The raw view is kept here so unbind can still clear its listener after the target field
        // has been set to null.
        viewBinder.tvTabBackView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are not stored on the unbinder; unbind only nulls their
        // fields.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.edMeSettingReportAccount = finder.castView(finder.findRequiredView(source, R.id.ed_me_setting_report_account, "field 'edMeSettingReportAccount'"), R.id.ed_me_setting_report_account, "field 'edMeSettingReportAccount'");
        view = finder.findRequiredView(source, R.id.btn_me_setting_report_account_next, "field 'btnMeSettingReportAccountNext' and method 'onClick'");
        target.btnMeSettingReportAccountNext = finder.castView(view, R.id.btn_me_setting_report_account_next, "field 'btnMeSettingReportAccountNext'");
        viewBinder.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return viewBinder;
    }

    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind and the views that received listeners, so those listeners can
     * be removed later.
     */
    protected static class ActivityUnbinder<T extends ReportCardActivity> implements Unbinder {
        private T target;

        View tvTabBackView;
        View nextButtonView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, because the last step below clears it.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbindViews(target);

            this.target = null;
        }

        /**
         * Listeners are removed through the stored views, not the target fields, since those
         * fields are nulled in this same pass.
         */
        protected void unbindViews(T target) {
            tvTabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.edMeSettingReportAccount = null;
            nextButtonView.setOnClickListener(null);
            target.btnMeSettingReportAccountNext = null;
        }
    }

}
