/*
 * Connects the bill screen's layout views to the activity's fields and click handler, and later
 * undoes that connection. bind looks up each view by id, casts it into the matching field on the
 * target, and gives the back and month-picker views click listeners that forward to
 * target.onClick. Those two views are kept only in the returned unbinder. unbind must then be
 * called at most once after bind, and it clears the listeners and every bound field.
 */
package com.obvato.idealhome.activity.wallet.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BankBillActivity$$ViewBinder<T extends BankBillActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = finder.findRequiredView(source, R.id.tv_bill_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = finder.castView(view, R.id.tv_bill_time, "field 'tvTime'");
        unbinder.timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }

        });
        target.rlConsumptionRecord = finder.castView(finder.findRequiredView(source, R.id.rl_consumption_record, "field 'rlConsumptionRecord'"), R.id.rl_consumption_record, "field 'rlConsumptionRecord'");
        target.tvBillData = finder.castView(finder.findRequiredView(source, R.id.tv_bill_data, "field 'tvBillData'"), R.id.tv_bill_data, "field 'tvBillData'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can return an unbinder that releases extra views.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends BankBillActivity> implements Unbinder {
        private T target;

        View tabBackView;
        View timeView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails fast here instead of touching views that were already
            // released.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            // Release runs before the target reference is dropped because releaseViews needs the
            // target to null its fields.
            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.timeView.setOnClickListener(null);
            target.tvTime = null;
            target.rlConsumptionRecord = null;
            target.tvBillData = null;
        }
    }
}
