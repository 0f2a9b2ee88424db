/*
 * Binds the address-list activity's views by looking up each required view, casting it and storing
 * it in the activity's matching field. Two of those views, the back tab and the add-address
 * button, also get click listeners that forward to the activity's onClick. The returned unbinder
 * keeps its own references to those two views, so it can detach their listeners after the
 * activity's fields have been cleared. Unbinding undoes every assignment and may be done once; a
 * second call throws.
 */
package com.obvato.idealhome.activity.courier;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.CRecyclerView;

public class PtRcAddressActivity$$ViewBinder<T extends PtRcAddressActivity> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each listener-bearing view can be recorded
        // in it as soon as it is found; createUnbinder is protected so a subclass can supply its
        // own unbinder type.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string is only used in the error raised when the id is missing or the
        // cast fails. It names both the field and the method because this one view serves both.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView)finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // A separate reference is kept because unbind nulls target.tvTabBack but still needs the
        // view to remove its listener.
        unbinder.tvTabBackView = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so one
        // burst of taps reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Views without click handlers are only assigned to the target; the unbinder does not
        // track them.
        target.tvTabTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.rvDoorAddr = (CRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_door_addr, "field 'rvDoorAddr'"), R.id.rv_door_addr, "field 'rvDoorAddr'");
        target.rvDoorCus = (CRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_door_cus, "field 'rvDoorCus'"), R.id.rv_door_cus, "field 'rvDoorCus'");
        view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onClick'");
        target.tvAddAddress = (TextView)finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
        unbinder.tvAddAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvNoData = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'"), R.id.tv_no_data, "field 'tvNoData'");
        target.llOtherAddress = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_other_address, "field 'llOtherAddress'"), R.id.ll_other_address, "field 'llOtherAddress'");
        target.scrollView = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.sv_address, "field 'scrollView'"), R.id.sv_address, "field 'scrollView'");
        return unbinder;
    }
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }
    protected static class BindingUnbinder<T extends PtRcAddressActivity> implements Unbinder {
        private T target;
        View tvTabBackView;
        View tvAddAddressView;
        protected BindingUnbinder(T target) {
            this.target = target;
        }
        @Override
        public final void unbind() {
            // A null target marks bindings already cleared, so calling unbind twice fails fast
            // instead of dereferencing null views.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Cleared only after the hook runs, so an overriding unbind(T) still receives the live
            // target.
            target = null;
        }
        protected void unbind(T target) {
            // Listeners are removed so the detached views no longer call back into the finished
            // activity.
            tvTabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.rvDoorAddr = null;
            target.rvDoorCus = null;
            tvAddAddressView.setOnClickListener(null);
            target.tvAddAddress = null;
            target.tvNoData = null;
            target.llOtherAddress = null;
            target.scrollView = null;
        }
    }
}
