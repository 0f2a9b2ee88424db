/*
 * Connects VipBasisActivity's four TextView fields to views in its layout and sends clicks on
 * three of them to the activity's onClick, following ButterKnife's Finder and ViewBinder contract.
 * bind fills the fields and returns a BindingUnbinder that keeps the three clickable views.
 * Calling unbind on it later removes their listeners and nulls the fields, and a second unbind
 * throws.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class VipBasisActivity$$ViewBinder<T extends VipBasisActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded on it as it is
        // bound, because clearViews later needs all three.
        VipBasisActivity$$ViewBinder.BindingUnbinder unbinder = this.createUnbinder(target);
        // findRequiredView throws if the id is not in the layout, so every bound field is
        // non-null, and castView fails the bind if the view is not a TextView.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field \'tvTabBack\' and method \'onClick\'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field \'tvTabBack\'");
        unbinder.backView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, then hands the
        // view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The title gets a field but no listener, so the unbinder does not need to hold its view.
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field \'tvTabTitle\'"), R.id.tv_tab_title, "field \'tvTabTitle\'");
        view = (View) finder.findRequiredView(source, R.id.tv_idvalidate_vip_authentication, "field \'tvIdvalidateVipAuthentication\' and method \'onClick\'");
        target.tvIdvalidateVipAuthentication = (TextView) finder.castView(view, R.id.tv_idvalidate_vip_authentication, "field \'tvIdvalidateVipAuthentication\'");
        unbinder.authenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_idvalidate_vip_sqlc, "field \'tvPreviewApplyFlow\' and method \'onClick\'");
        target.tvPreviewApplyFlow = (TextView) finder.castView(view, R.id.tv_idvalidate_vip_sqlc, "field \'tvPreviewApplyFlow\'");
        unbinder.applyFlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        return unbinder;
    }

    protected VipBasisActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
        return new VipBasisActivity$$ViewBinder.BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends VipBasisActivity> implements Unbinder {
        private T target;
        View backView;
        View authenticationView;
        View applyFlowView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so unbinding twice throws
            // instead of touching the views again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            this.backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.authenticationView.setOnClickListener(null);
            target.tvIdvalidateVipAuthentication = null;
            this.applyFlowView.setOnClickListener(null);
            target.tvPreviewApplyFlow = null;
        }
    }
}
