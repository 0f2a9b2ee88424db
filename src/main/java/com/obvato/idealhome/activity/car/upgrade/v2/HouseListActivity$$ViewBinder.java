/*
 * Connects HouseListActivity to its layout. bind finds the back tab, title and house list views by
 * id and casts them into the activity's fields. The back tab gets a debouncing click listener that
 * calls the activity's no-argument onClick. The returned Binding keeps the back view so unbind can
 * drop that listener and null the three fields; unbinding twice throws.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class HouseListActivity$$ViewBinder<T extends HouseListActivity> implements ViewBinder<T> {

    protected static class Binding<T extends HouseListActivity> implements Unbinder {
        View tabBackView;
        private T target;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an earlier unbind, so a repeat call fails instead of acting on
            // cleared fields.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(this.target);
            this.target = null;
        }

        protected void unbindFields(T target) {
            // The listener is removed through the stored view because target.tvTabBack is nulled
            // on the next line.
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.rlHouseList = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Binding<T> binding = createBinding(target);
        // A missing view makes findRequiredView fail with this description at bind time.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        binding.tabBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.rlHouseList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_house_list, "field 'rlHouseList'"), R.id.rl_house_list, "field 'rlHouseList'");
        return binding;
    }

    protected Binding<T> createBinding(T target) {
        return new Binding<>(target);
    }
}
