/*
 * Fills the four view fields of an AllRankEquV2Activity from the layout by resource id.
 * findRequiredView fails when an id is absent, and castView checks the view type. The returned
 * unbinder later nulls the same four fields exactly once.
 */
package com.obvato.idealhome.activity.home.equityV2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AllRankEquV2Activity$$ViewBinder<T extends AllRankEquV2Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the lookups and holds the target it will clear on unbind.
        AllRankViewUnbinder<T> unbinder = createUnbinder(target);
        target.tvTabBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack'"), R.id.tv_tab_back, "field 'tvTabBack'");
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.sDVBackground = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_background, "field 'sDVBackground'"), R.id.sdv_background, "field 'sDVBackground'");
        target.ivBackground = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'"), R.id.iv_background, "field 'ivBackground'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return an unbinder that clears extra fields of its own.
     */
    protected AllRankViewUnbinder<T> createUnbinder(T target) {
        return new AllRankViewUnbinder<>(target);
    }

    protected static class AllRankViewUnbinder<T extends AllRankEquV2Activity> implements Unbinder {
        private T target;

        protected AllRankViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws rather than silently
            // doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Dropping the target both marks the bindings as cleared and releases the activity
                // reference.
                this.target = null;
            }
        }

        /**
         * Nulls exactly the fields that bind assigned, so the views can be collected after the
         * activity ends.
         */
        protected void clearViews(T target) {
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.sDVBackground = null;
            target.ivBackground = null;
        }
    }
}
