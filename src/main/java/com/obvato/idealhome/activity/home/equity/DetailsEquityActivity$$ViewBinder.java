/*
 * Binds DetailsEquityActivity's two TextView fields to views found by id in the given source, and
 * sends clicks on the back view to the activity's onClick. bind looks up each id as required,
 * casts the view into the activity field, and keeps the clickable view on the holder. The returned
 * holder keeps the activity until unbind runs; a second unbind throws.
 */
package com.obvato.idealhome.activity.home.equity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DetailsEquityActivity$$ViewBinder<T extends DetailsEquityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
         DetailsEquityHolder<T> holder = createHolder(target);
        // findRequiredView fails here if the source has no view with this id; the description
        // string names the field and method for that error.
        View view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Stored on the holder so clearViews can remove the listener through its own reference to
        // this view.
        holder.backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        return holder;
    }

    /**
     * Overridable factory, so a subclass binder can supply a holder that clears extra bindings.
     */
    protected DetailsEquityHolder<T> createHolder(T target) {
        return  new DetailsEquityHolder<>(target);
    }

    protected static class DetailsEquityHolder<T extends DetailsEquityActivity> implements Unbinder {
        private T activity;
        View backView;

        protected DetailsEquityHolder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            // A null activity marks an unbind that has already run, so a second call is rejected
            // instead of clearing again.
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.activity);
            this.activity = null;
        }

        protected void clearViews(T target) {
            this.backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
        }
    }
}
