/*
 * Binds VipActivity's five view fields and sends clicks on both the back view and the next view to
 * the activity's single onClick(View), which tells them apart by id. The local variable view is
 * reused: it first holds the back view, then the next view, and each is saved on the holder before
 * it is reassigned, so unbind can later remove both listeners. The holder's unbind clears
 * listeners and fields once and throws if called again.
 */
package com.obvato.idealhome.activity.home.equity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;
import com.obvato.idealhome.core.loopingviewpager.indicator.CircleIndicator;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        VipHolder<T> holder = createHolder(target);
        View view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        holder.backView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        // vpVipAct and indicator get no listener here; the activity connects them itself after the
        // details load.
        target.vpVipAct = finder.castView(finder.findRequiredView(source, R.id.vp_vip_act, "field 'vpVipAct'"), R.id.vp_vip_act, "field 'vpVipAct'");
        target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        // view can be reassigned here only because the back view was already saved in
        // holder.backView above.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        holder.nextView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return holder;
    }

    protected VipHolder<T> createHolder(T target) {
        return  new VipHolder<>(target);
    }

    protected static class VipHolder<T extends VipActivity> implements Unbinder {
        private T activity;
        View backView;
        View nextView;

        protected VipHolder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.activity);
            this.activity = null;
        }

        /**
         * Listeners are removed through the views stored on the holder, because the activity's
         * fields are being nulled in this same pass.
         */
        protected void clearViews(T target) {
            this.backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.vpVipAct = null;
            target.indicator = null;
            this.nextView.setOnClickListener(null);
            target.tvNext = null;
        }
    }
}
