/*
 * Binds ReportCardCheckActivity's five views for ButterKnife and returns an Unbinder that reverses
 * it. bind finds each view by id in source and casts it into the target's field, and the back and
 * next views also get a debounced listener that forwards to target.onClick. Those two views are
 * kept on the unbinder so unbind can detach their listeners, then null all five fields. A second
 * unbind call throws.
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

public class ReportCardCheckActivity$$ViewBinder<T extends ReportCardCheckActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder exists before any lookup so the clickable views can be stored on it while
        // binding proceeds.
        CheckActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Keeping the raw view lets unbind remove the listener even after tvTabBack on the target
        // is nulled.
        unbinder.tvTabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are only assigned to fields; the unbinder does not hold
        // them.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = finder.findRequiredView(source, R.id.btn_me_setting_report_account_next, "field 'btnMeSettingReportAccountNext' and method 'onClick'");
        target.btnMeSettingReportAccountNext = finder.castView(view, R.id.btn_me_setting_report_account_next, "field 'btnMeSettingReportAccountNext'");
        unbinder.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edMeSettingReportCertificate = finder.castView(finder.findRequiredView(source, R.id.ed_me_setting_report_certificate, "field 'edMeSettingReportCertificate'"), R.id.ed_me_setting_report_certificate, "field 'edMeSettingReportCertificate'");
        // castView assigns the found view to the field's declared type, which is TextView for this
        // field in the activity.
        target.edMeSettingReportPhone = finder.castView(finder.findRequiredView(source, R.id.ed_me_setting_report_phone, "field 'edMeSettingReportPhone'"), R.id.ed_me_setting_report_phone, "field 'edMeSettingReportPhone'");
        return unbinder;
    }

    protected CheckActivityUnbinder<T> createUnbinder(T target) {
        return new CheckActivityUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind and the two views whose listeners must be removed.
     */
    protected static class CheckActivityUnbinder<T extends ReportCardCheckActivity> implements Unbinder {
        private T target;

        View tvTabBackView;
        View nextButtonView;

        protected CheckActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Target is null only after a previous unbind, since it is cleared as the last step.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbindViews(target);
            target = null;
        }

        /**
         * Listeners go first through the stored views, because the matching target fields are
         * nulled in this pass.
         */
        protected void unbindViews(T target) {
            tvTabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            nextButtonView.setOnClickListener(null);
            target.btnMeSettingReportAccountNext = null;
            target.edMeSettingReportCertificate = null;
            target.edMeSettingReportPhone = null;
        }
    }

}
