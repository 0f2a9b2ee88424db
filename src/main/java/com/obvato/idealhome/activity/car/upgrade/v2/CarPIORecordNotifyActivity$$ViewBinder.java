/*
 * Connects CarPIORecordNotifyActivity to its layout. bind looks up four required views by id and
 * casts them into the activity's fields. Clicks on the back and right tab views go to the
 * activity's onClick through debouncing listeners. It returns a Binding that remembers those two
 * clickable views, so unbind can later detach their listeners and null the fields.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class CarPIORecordNotifyActivity$$ViewBinder<T extends CarPIORecordNotifyActivity> implements ViewBinder<T> {

    /**
     * Holds the views that received click listeners, plus the target, so unbinding can undo
     * exactly what bind set up.
     */
    protected static class Binding<T extends CarPIORecordNotifyActivity> implements Unbinder {
        View tabBackView;
        View tabRightView;
        private T target;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails instead of touching
            // fields that were already cleared.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(this.target);
            this.target = null;
        }

        protected void unbindFields(T target) {
            // Listeners are removed through the remembered views, not the target fields, because
            // those fields are nulled in the same pass.
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.tabRightView.setOnClickListener(null);
            target.tvTabRight = null;
            target.rvNotifyMember = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Binding<T> binding = createBinding(target);
        // findRequiredView fails with the given description if the id is absent from source, so a
        // missing view is reported at bind time rather than as a later null.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        binding.tabBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
        target.tvTabRight = (TextView) finder.castView(view2, R.id.tv_tab_right, "field 'tvTabRight'");
        // Kept on the binding so unbindFields can remove this listener.
        binding.tabRightView = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvNotifyMember = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_notify_member, "field 'rvNotifyMember'"), R.id.rv_notify_member, "field 'rvNotifyMember'");
        return binding;
    }

    protected Binding<T> createBinding(T target) {
        return new Binding<>(target);
    }
}
