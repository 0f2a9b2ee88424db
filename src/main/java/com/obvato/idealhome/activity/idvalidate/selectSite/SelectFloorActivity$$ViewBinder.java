/*
 * Connects SelectFloorActivity's layout views to its fields and click handler, in the same way as
 * the community page's binder, since both pages use the same layout ids. bind finds each required
 * view, assigns it to the matching field, and installs debouncing listeners that forward to
 * target.onClick on the back button and the city label. The returned unbinder removes those
 * listeners, nulls the fields, and may run only once.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class SelectFloorActivity$$ViewBinder<T extends SelectFloorActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        FloorActivityUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // If the layout has no view with this id, the finder fails here and uses the description
        // text to name the missing field and method.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        // Rapid repeat taps are dropped by the debouncing listener, so onClick runs once per quick
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");

        view = finder.findRequiredView(source, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity' and method 'onClick'");
        target.tvIdvaldateSelectCity = finder.castView(view, R.id.tv_idvaldate_select_city, "field 'tvIdvaldateSelectCity'");
        unbinder.selectCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.lvIdvaldataSelectCity = finder.castView(finder.findRequiredView(source, R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'"), R.id.lv_idvaldata_select_city, "field 'lvIdvaldataSelectCity'");
        return unbinder;
    }

    protected FloorActivityUnbinder<T> createUnbinder(T target) {
        return new FloorActivityUnbinder<>(target);
    }

    protected static class FloorActivityUnbinder<T extends SelectFloorActivity> implements Unbinder {
        private T target;
        /**
         * The views are held separately from the target's fields so their listeners can still be
         * removed in clearFields.
         */
        View tabBackView;
        View selectCityView;

        protected FloorActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind again after target was cleared throws rather than clearing fields a
            // second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            selectCityView.setOnClickListener(null);
            target.tvIdvaldateSelectCity = null;
            target.lvIdvaldataSelectCity = null;
        }
    }
}
