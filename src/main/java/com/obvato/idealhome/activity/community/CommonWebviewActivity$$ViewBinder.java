/*
 * Binds the web view, back button and title label of a CommonWebviewActivity from the source by
 * id. Debounced back-button clicks go to onClick(View) with the clicked view. The returned
 * unbinder keeps the clickable view so it can remove that listener and then null all three fields.
 * After one unbind the target is null, and any further call throws IllegalStateException.
 */
package com.obvato.idealhome.activity.community;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class CommonWebviewActivity$$ViewBinder<T extends CommonWebviewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T activity, Object source) {
        // Created before the lookups because the back-button view is saved on it below.
        CommonWebviewUnbinder<T> unbinder = createUnbinder(activity);

        View view;
        activity.wvCommunityBsbx = finder.castView(finder.findRequiredView(source, R.id.wv_community_bsbx, "field 'wvCommunityBsbx'"), R.id.wv_community_bsbx, "field 'wvCommunityBsbx'");
        // The description names both the field and the click method, and it is used in the error
        // raised when the id is absent.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        activity.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Kept so unbindViews can detach this listener, which captures the activity.
        unbinder.clickView = view;
        // Butterknife's debouncing listener ignores rapid repeat clicks, so a double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        return unbinder;
    }

    protected CommonWebviewUnbinder<T> createUnbinder(T target) {
        return new CommonWebviewUnbinder<T>(target);
    }

    /**
     * Holds the activity until unbind, and a null target is the already-cleared marker checked by
     * unbind.
     */
    protected static class CommonWebviewUnbinder<T extends CommonWebviewActivity> implements Unbinder {
        private T target;
        View clickView;

        protected CommonWebviewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * unbind calls this only with a non-null target, and the listener is removed before the
         * back-button field is nulled.
         */
        protected void unbindViews(T target) {


            target.wvCommunityBsbx = null;



            clickView.setOnClickListener(null);


            target.tvTabBack = null;


            target.tvTabTitle = null;
        }
    }
}
