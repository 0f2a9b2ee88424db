/*
 * Wires PaySuccessActivity's four views into its fields and routes clicks on the back tab and the
 * next-step button to its onClick, using ButterKnife's Finder and debouncing click listener. bind
 * looks up each view by id, stores it on the target, and records the two clickable views on a
 * holder so their listeners can be detached later. That holder is returned as the Unbinder.
 * Calling unbind clears the listeners and nulls the fields, and because the holder then drops its
 * activity reference, a second call throws.
 */
package com.obvato.idealhome.activity.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder is created before any lookup so each clickable view can be recorded on it as
        // soon as it is found. Subclasses can override createUnbinder to supply their own holder.
        PaySuccessBindingHolder<T> holder = createUnbinder(target);
        View view;
        // The description string only feeds the error that findRequiredView raises when the id is
        // absent from the source, so a layout missing this view fails at bind time rather than
        // later.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        holder.tabBackView = view;
        // ButterKnife's debouncing listener ignores repeat clicks until the pending one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is never clicked, so it is only assigned and is not kept on the holder.
        view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
        target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
        view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
        target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
        holder.nextStepView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        return holder;
    }

    protected PaySuccessBindingHolder<T> createUnbinder(T target) {
        return new PaySuccessBindingHolder<T>(target);
    }

    /**
     * Holds the target plus the two views that received listeners. A null activity marks the
     * bindings as already cleared.
     */
    protected static class PaySuccessBindingHolder<T extends PaySuccessActivity> implements Unbinder {
        private T activity;

        View tabBackView;

        View nextStepView;

        protected PaySuccessBindingHolder(final T activity) {
            this.activity = activity;
        }

        /**
         * Final, so the guard against a double unbind cannot be bypassed by overriding. Subclasses
         * can only change what unbindViews clears.
         */
        @Override
        public final void unbind() {
            if (activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(activity);
            activity = null;
        }

        /**
         * Uses the views saved on the holder rather than the activity's fields, so listeners are
         * detached even though the fields are nulled in the same pass.
         */
        protected void unbindViews(final T activity) {
            tabBackView.setOnClickListener(null);
            activity.tvTabBack = null;
            activity.tvTabTitle = null;
            nextStepView.setOnClickListener(null);
            activity.nextStep = null;
            activity.tvMoney = null;
        }
    }
}
