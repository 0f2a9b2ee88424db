/*
 * Binds ApplyNCompleteActivity's back, title and confirm TextViews and returns an Unbinder for
 * them. Back and confirm get debounced click listeners that forward to the activity's onClick,
 * while the title is only assigned. The unbinder holds the two clickable views so unbind can
 * detach their listeners and null the fields, and it throws if called a second time.
 */
package com.obvato.idealhome.activity.me.applync;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ApplyNCompleteActivity$$ViewBinder<T extends ApplyNCompleteActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so that each clickable view can be stored on it as soon as it
        // is found.
        CompleteUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The title has no click handler, so nothing is kept for it on the unbinder.
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = (TextView) finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        unbinder.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        return unbinder;
    }

    protected ApplyNCompleteActivity$$ViewBinder.CompleteUnbinder<T> createUnbinder(T target) {
        return new ApplyNCompleteActivity$$ViewBinder.CompleteUnbinder<>(target);
    }

    protected static class CompleteUnbinder<T extends ApplyNCompleteActivity> implements Unbinder {
        private T activity;
        View backView;
        View okView;

        protected CompleteUnbinder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            // A null activity means unbind already ran, so this throws to stop a repeated clear.
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.activity);
                this.activity = null;
            }
        }

        /**
         * Removes the listeners from the stored views and then nulls every bound field on the
         * activity.
         */
        protected void unbindViews(T target) {
            this.backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.okView.setOnClickListener(null);
            target.tvOk = null;
        }
    }
}
