/*
 * Connects SelectComActivity's layout views to its fields and click handler, and returns an object
 * that undoes the connection. bind looks up each required view by id and stores it in the target's
 * field. For the back button and the city label it also installs a listener that forwards to
 * target.onClick. The unbinder keeps those two views so their listeners can be removed later, and
 * it may be used only once per bind.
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

public class SelectComActivity$$ViewBinder<T extends SelectComActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ComActivityUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The description string is what the finder reports if the layout lacks this id, so a
        // missing view fails during bind rather than on first use.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // double tap calls onClick once.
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

    protected ComActivityUnbinder<T> createUnbinder(T target) {
        return new ComActivityUnbinder<>(target);
    }

    protected static class ComActivityUnbinder<T extends SelectComActivity> implements Unbinder {
        private T target;
        /**
         * The two clickable views are kept here because clearing their listeners needs the views
         * themselves, while the target's fields are simply set to null.
         */
        View tabBackView;
        View selectCityView;

        protected ComActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of touching fields that
            // are already cleared.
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
