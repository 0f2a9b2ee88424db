/*
 * Looks up the back button, title label and list of a ParkingTrActivity in the given source and
 * stores them in the activity's fields. It also sends debounced taps on the back button to the
 * activity's onClick(). bind creates the unbinder before any lookup, so the clickable view can be
 * recorded on it. The returned unbinder later removes that listener and nulls the three fields. It
 * can be used once, and a second unbind throws.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ParkingTrActivity$$ViewBinder<T extends ParkingTrActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T activity, Object source) {
        // The unbinder is made first because the back-button view is saved on it below, for
        // unbindViews to detach.
        ParkingTrUnbinder<T> unbinder = createUnbinder(activity);

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        activity.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Saved so unbindViews can clear this listener, which holds a reference to the activity.
        unbinder.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });
        activity.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        activity.rlParkingList = finder.castView(finder.findRequiredView(source, R.id.rl_parking_list, "field 'rlParkingList'"), R.id.rl_parking_list, "field 'rlParkingList'");
        return unbinder;
    }

    protected ParkingTrUnbinder<T> createUnbinder(T target) {
        return new ParkingTrUnbinder<T>(target);
    }

    /**
     * Holds the activity only until unbind, and a null target is the marker that bindings are
     * already cleared.
     */
    protected static class ParkingTrUnbinder<T extends ParkingTrActivity> implements Unbinder {
        private T target;
        View clickView;

        protected ParkingTrUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Nulling after unbindViews makes any later unbind call hit the guard above instead of
            // touching stale fields.
            target = null;
        }

        protected void unbindViews(T target) {


            clickView.setOnClickListener(null);


            target.tvTabBack = null;


            target.tvTabTitle = null;


            target.rlParkingList = null;
        }
    }
}
