/*
 * Binds the entrance screen's views to ApplyNCEntranceActivity and returns an Unbinder that undoes
 * the binding. bind looks up four TextViews by id on the source and assigns them to the activity's
 * fields. It attaches a debounced click listener to the back, address and next-step views, and
 * each of these forwards to the activity's single onClick. The unbinder keeps the three clickable
 * views so unbind can detach their listeners later, and it allows one unbind per bind.
 */
package com.obvato.idealhome.activity.me.applync;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ApplyNCEntranceActivity$$ViewBinder<T extends ApplyNCEntranceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each clickable view can be recorded on it as soon as it is bound.
        ApplyNCEntranceActivity$$ViewBinder.EntranceUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from the source, and the description
        // string names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The title view only gets a field and has no click handler, so the unbinder keeps no
        // reference to it.
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_address, "field 'tvDetailAddress' and method 'onClick'");
        target.tvDetailAddress = (TextView) finder.castView(view, R.id.tv_detail_address, "field 'tvDetailAddress'");
        unbinder.detailAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
        target.nextStep = (TextView) finder.castView(view, R.id.next_step, "field 'nextStep'");
        unbinder.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can return its own unbinder.
     */
    protected ApplyNCEntranceActivity$$ViewBinder.EntranceUnbinder<T> createUnbinder(T target) {
        return new ApplyNCEntranceActivity$$ViewBinder.EntranceUnbinder<>(target);
    }

    protected static class EntranceUnbinder<T extends ApplyNCEntranceActivity> implements Unbinder {
        private T activity;
        View backView;
        View detailAddressView;
        View nextStepView;

        protected EntranceUnbinder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            // A null activity marks the bindings as already cleared, so a second unbind throws
            // instead of touching the views again.
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.activity);
                // Cleared after unbindViews so that the unbinder no longer holds the activity.
                this.activity = null;
            }
        }

        protected void unbindViews(T target) {
            this.backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.detailAddressView.setOnClickListener(null);
            target.tvDetailAddress = null;
            this.nextStepView.setOnClickListener(null);
            target.nextStep = null;
        }
    }
}
