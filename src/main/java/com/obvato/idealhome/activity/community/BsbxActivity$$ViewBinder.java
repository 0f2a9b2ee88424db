/*
 * Finds the required web view with id wv_community_bsbx in the source and assigns it to a
 * BsbxActivity field. The returned unbinder nulls that field on its one allowed unbind, and a
 * second call throws IllegalStateException.
 */
package com.obvato.idealhome.activity.community;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class BsbxActivity$$ViewBinder<T extends BsbxActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        BsbxUnbinder<T> unbinder = createUnbinder(activity);

        activity.wvCommunityBsbx = finder.castView(finder.findRequiredView(source, R.id.wv_community_bsbx, "field 'wvCommunityBsbx'"), R.id.wv_community_bsbx, "field 'wvCommunityBsbx'");
        return unbinder;
    }

    protected BsbxUnbinder<T> createUnbinder(T target) {
        return new BsbxUnbinder<T>(target);
    }

    /**
     * Keeps the target only until unbind, and null target marks the bindings as cleared.
     */
    protected static class BsbxUnbinder<T extends BsbxActivity> implements Unbinder {
        private T target;

        protected BsbxUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Clearing after unbindViews is what makes a repeated unbind fail at the guard.
            target = null;
        }

        protected void unbindViews(T target) {


            target.wvCommunityBsbx = null;



        }
    }
}
