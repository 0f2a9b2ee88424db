/*
 * Binds the order-details screen's views into an OrdersDetailsActivity. bind finds each required
 * view by resource id, casts it into the matching activity field, and attaches click listeners to
 * the back tab and the cancel-appointment view that forward to the activity's onClick. The
 * ViewUnbinder it returns keeps those two clickable views so that unbind can detach their
 * listeners and null every bound field. unbind works once; a second call throws because the target
 * reference has already been cleared.
 */
package com.obvato.idealhome.activity.me.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class OrdersDetailsActivity$$ViewBinder<T extends OrdersDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws when the id is absent from the source, and the description
        // string names the field and method in that error. The one looked-up view feeds the field,
        // the unbinder and the listener.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // This is kept apart from target.tvTabBack so unbindViews can still reach the view to
        // clear its listener, even though it nulls that field.
        unbinder.tvTabBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
        // reaches onClick once rather than calling finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are cast straight into their field, and the unbinder keeps
        // no reference to them.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
        target.tvStatusMsg = finder.castView(finder.findRequiredView(source, R.id.tv_statusMsg, "field 'tvStatusMsg'"), R.id.tv_statusMsg, "field 'tvStatusMsg'");
        target.imageView1 = finder.castView(finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'");
        target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'"), R.id.tv_userName, "field 'tvUserName'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvOrderId = finder.castView(finder.findRequiredView(source, R.id.tv_orderId, "field 'tvOrderId'"), R.id.tv_orderId, "field 'tvOrderId'");
        target.tvReservationTime = finder.castView(finder.findRequiredView(source, R.id.tv_reservationTime, "field 'tvReservationTime'"), R.id.tv_reservationTime, "field 'tvReservationTime'");
        target.tvCreateTime = finder.castView(finder.findRequiredView(source, R.id.tv_createTime, "field 'tvCreateTime'"), R.id.tv_createTime, "field 'tvCreateTime'");
        target.llShouliRen = finder.castView(finder.findRequiredView(source, R.id.ll_shouli_ren, "field 'llShouliRen'"), R.id.ll_shouli_ren, "field 'llShouliRen'");
        target.tvServerName = finder.castView(finder.findRequiredView(source, R.id.tv_server_name, "field 'tvServerName'"), R.id.tv_server_name, "field 'tvServerName'");
        target.tvServerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_server_phone, "field 'tvServerPhone'"), R.id.tv_server_phone, "field 'tvServerPhone'");
        target.tvvServerTime = finder.castView(finder.findRequiredView(source, R.id.tvv_server_time, "field 'tvvServerTime'"), R.id.tvv_server_time, "field 'tvvServerTime'");
        // This is the second and last clickable view. It uses the same pattern as the back tab, so
        // a double tap on cancel sends one cancel request.
        view = finder.findRequiredView(source, R.id.tv_quxiao_yuyue, "field 'tvQuxiaoYuyue' and method 'onClick'");
        target.tvQuxiaoYuyue = finder.castView(view, R.id.tv_quxiao_yuyue, "field 'tvQuxiaoYuyue'");
        unbinder.tvQuxiaoYuyueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvElseExplain = finder.castView(finder.findRequiredView(source, R.id.tv_else_explain, "field 'tvElseExplain'"), R.id.tv_else_explain, "field 'tvElseExplain'");
        target.llElseExplain = finder.castView(finder.findRequiredView(source, R.id.ll_else_explain, "field 'llElseExplain'"), R.id.ll_else_explain, "field 'llElseExplain'");
        target.imageView2 = finder.castView(finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'"), R.id.imageView2, "field 'imageView2'");
        target.ivOrdersMe = finder.castView(finder.findRequiredView(source, R.id.iv_orders_me, "field 'ivOrdersMe'"), R.id.iv_orders_me, "field 'ivOrdersMe'");
        return unbinder;
    }

    /**
     * Because this is a protected factory, a subclass binder can return its own ViewUnbinder that
     * clears extra fields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends OrdersDetailsActivity> implements Unbinder {
        /**
         * This is non-final because unbind nulls it, and null then marks the bindings as already
         * cleared.
         */
        private T target;

        View tvTabBackView;

        View tvQuxiaoYuyueView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // This guard makes unbind single-use: after the first call target is null and any
            // further call fails instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * The two listeners are removed from the retained views before their target fields are
         * nulled. A subclass overriding this should call super so that every field binding set up
         * in bind is released.
         */
        protected void unbindViews(T target) {
            tvTabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.imageView = null;
            target.tvStatusMsg = null;
            target.imageView1 = null;
            target.tvUserName = null;
            target.tvPhone = null;
            target.tvAddress = null;
            target.tvTitle = null;
            target.tvOrderId = null;
            target.tvReservationTime = null;
            target.tvCreateTime = null;
            target.llShouliRen = null;
            target.tvServerName = null;
            target.tvServerPhone = null;
            target.tvvServerTime = null;
            tvQuxiaoYuyueView.setOnClickListener(null);
            target.tvQuxiaoYuyue = null;
            target.tvElseExplain = null;
            target.llElseExplain = null;
            target.imageView2 = null;
            target.ivOrdersMe = null;
        }
    }
}
