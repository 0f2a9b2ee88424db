/*
 * Wires AddNewAddressActivity's views by resource id. bind looks up each required view through the
 * Finder, casts it into the matching target field, and gives the back, save and area views
 * debounced click listeners that forward to target.onClick. Those three clickable views are also
 * kept on the returned AddressUnbinder, so a single later unbind call can detach their listeners
 * and null every bound field.
 */
package com.obvato.idealhome.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class AddNewAddressActivity$$ViewBinder<T extends AddNewAddressActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is found; createUnbinder is protected so a subclass can supply its own AddressUnbinder.
        AddressUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The chained assignment puts the same view in the local variable, for casting and
        // listener setup, and on the unbinder, so releaseViews can remove the listener later.
        unbinder.tvTabBackView =
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // DebouncingOnClickListener hands clicks to doClick; all three clickable views call the
        // same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title, receiver, phone and detail views have no click handler, so they are only cast
        // and assigned and are not recorded on the unbinder.
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        unbinder.tvTabRightView =
        view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
        target.tvTabRight = (TextView) finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReceiver = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'"), R.id.tv_receiver, "field 'tvReceiver'");
        target.tvPhoneNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'"), R.id.tv_phone_number, "field 'tvPhoneNumber'");
        unbinder.tvAreaView =
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
        target.tvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDetailAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_address, "field 'tvDetailAddress'"), R.id.tv_detail_address, "field 'tvDetailAddress'");
        return unbinder;
    }

    protected AddressUnbinder<T> createUnbinder(T target) {
        return new AddressUnbinder<>(target);
    }

    /**
     * Holds the activity and the three views that carry listeners; a non-null target means the
     * bindings are still live.
     */
    protected static class AddressUnbinder<T extends AddNewAddressActivity> implements Unbinder {
        View tvAreaView;
        View tvTabBackView;
        View tvTabRightView;
        private T target;

        protected AddressUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of touching the views
            // again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            // Clearing target after release is what marks this unbinder as used.
            this.target = null;
        }

        /**
         * Removes each stored click listener and nulls every field that bind assigned, in the same
         * order bind set them.
         */
        protected void releaseViews(T target) {
            this.tvTabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.tvTabRightView.setOnClickListener(null);
            target.tvTabRight = null;
            target.tvReceiver = null;
            target.tvPhoneNumber = null;
            this.tvAreaView.setOnClickListener(null);
            target.tvArea = null;
            target.tvDetailAddress = null;
        }
    }
}
