/*
 * Binds the views of CarHistoriesActivity to its fields and routes taps on the back view to the
 * activity's onClick. bind looks up each view by id in source, casts it and stores it on the
 * target. It then returns an unbinder that later nulls those fields and detaches the listener.
 * unbind may run once per bind, because a second call throws.
 */
package com.obvato.idealhome.activity.open;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class CarHistoriesActivity$$ViewBinder<T extends CarHistoriesActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        CarHistoriesUnbinder<T> unbinder = createUnbinder(target);
        target.tvPopupWindow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_popup_window, "field 'tvPopupWindow'"), R.id.tv_popup_window, "field 'tvPopupWindow'");
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        // The back view is kept in a local because it is used three times: as the field value, by
        // the unbinder, and as the source of clicks.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Held so that unbind can remove the listener, because the target field is nulled
        // separately.
        unbinder.tabBackView = view;
        // ButterKnife's debouncing listener drops a tap that arrives while a previous one is still
        // pending. It then passes the view to the activity's onClick, which switches on the view's
        // id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabOpenActivityTurnover = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_me_activity_title, "field 'tabOpenActivityTurnover'"), R.id.tab_me_activity_title, "field 'tabOpenActivityTurnover'");
        target.vpOpenActivityPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_me_activity_pager, "field 'vpOpenActivityPager'"), R.id.vp_me_activity_pager, "field 'vpOpenActivityPager'");
        return unbinder;
    }

    protected CarHistoriesUnbinder<T> createUnbinder(T target) {
        return new CarHistoriesUnbinder<>(target);
    }

    protected static class CarHistoriesUnbinder<T extends CarHistoriesActivity> implements Unbinder {
        private T target;
        View tabBackView;

        protected CarHistoriesUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is nulled after the first unbind, so a repeated
            // call lands here.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.tvPopupWindow = null;
            target.tvTabTitle = null;
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tabOpenActivityTurnover = null;
            target.vpOpenActivityPager = null;
        }
    }
}
