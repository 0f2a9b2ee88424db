/*
 * Wires the views of UpgradeCarActivity's layout into its fields with ButterKnife, and sends
 * clicks on six of those views to the activity's single onClick. bind finds each id in source,
 * casts the view to the field's type and stores it on the target. For each clickable view it also
 * keeps the View in a ViewUnbinder so that the listener can be removed later. The returned
 * unbinder undoes this: unbind detaches those listeners and nulls every bound field, and it works
 * only once per bind.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class UpgradeCarActivity$$ViewBinder<T extends UpgradeCarActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded in it as it is
        // bound. createUnbinder is a protected hook that a subclass can override to supply its own
        // ViewUnbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails at once if the id is not in source. The description names both
        // the field and the onClick method, so the failure says what needed the view.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        // castView checks the view against TextView, so a layout that puts a different widget type
        // at this id fails here rather than at first use.
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tvTabBackView = view;
        // The debouncing listener drops repeat clicks that arrive before its pending click has
        // been handled, so a quick double tap reaches onClick once. Every handler in this method
        // calls the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title has no click handler, so its view is not kept on the unbinder and unbind only
        // has to null the field.
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight' and method 'onClick'");
        target.tvTabRight = (TextView) finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
        unbinder.tvTabRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCarUpgradeMainAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_upgrade_main_address, "field 'tvCarUpgradeMainAddress'"), R.id.tv_car_upgrade_main_address, "field 'tvCarUpgradeMainAddress'");
        target.llCarUpgradeMainAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_car_upgrade_main_address, "field 'llCarUpgradeMainAddress'"), R.id.ll_car_upgrade_main_address, "field 'llCarUpgradeMainAddress'");
        target.rbCarUpgradeR1 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_car_upgrade_r1, "field 'rbCarUpgradeR1'"), R.id.rb_car_upgrade_r1, "field 'rbCarUpgradeR1'");
        target.rbCarUpgradeR2 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_car_upgrade_r2, "field 'rbCarUpgradeR2'"), R.id.rb_car_upgrade_r2, "field 'rbCarUpgradeR2'");
        target.rgCarUpgradeMainRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_car_upgrade_main_rg, "field 'rgCarUpgradeMainRg'"), R.id.rg_car_upgrade_main_rg, "field 'rgCarUpgradeMainRg'");
        // Here the view goes straight into the unbinder field before the cast, which has the same
        // effect as the local-variable pattern above. The field is typed TextView, so any TextView
        // or subclass at this id is accepted.
        unbinder.edCarnoView = (View) finder.findRequiredView(source, R.id.ed_car_upgrade_main_carno, "field 'edCarUpgradeMainCarno' and method 'onClick'");
        target.edCarUpgradeMainCarno = (TextView) finder.castView(unbinder.edCarnoView, R.id.ed_car_upgrade_main_carno, "field 'edCarUpgradeMainCarno'");
        unbinder.edCarnoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edCarUpgradeMainPlace = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_car_upgrade_main_place, "field 'edCarUpgradeMainPlace'"), R.id.ed_car_upgrade_main_place, "field 'edCarUpgradeMainPlace'");
        unbinder.edBrandView = (View) finder.findRequiredView(source, R.id.ed_car_upgrade_main_brand, "field 'edCarUpgradeMainBrand' and method 'onClick'");
        target.edCarUpgradeMainBrand = (TextView) finder.castView(unbinder.edBrandView, R.id.ed_car_upgrade_main_brand, "field 'edCarUpgradeMainBrand'");
        unbinder.edBrandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        unbinder.edModelView = (View) finder.findRequiredView(source, R.id.ed_car_upgrade_main_model, "field 'edCarUpgradeMainModel' and method 'onClick'");
        target.edCarUpgradeMainModel = (TextView) finder.castView(unbinder.edModelView, R.id.ed_car_upgrade_main_model, "field 'edCarUpgradeMainModel'");
        unbinder.edModelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llCarUpgradeMainEdit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_car_upgrade_main_edit, "field 'llCarUpgradeMainEdit'"), R.id.ll_car_upgrade_main_edit, "field 'llCarUpgradeMainEdit'");
        unbinder.btnOkView = (View) finder.findRequiredView(source, R.id.btn_car_upgrade_main_ok, "field 'btnCarUpgradeMainOk' and method 'onClick'");
        target.btnCarUpgradeMainOk = (Button) finder.castView(unbinder.btnOkView, R.id.btn_car_upgrade_main_ok, "field 'btnCarUpgradeMainOk'");
        unbinder.btnOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target and the views whose listeners bind set, which is all unbind needs. The view
     * fields are package-private so that the outer bind can fill them.
     */
    protected static class ViewUnbinder<T extends UpgradeCarActivity> implements Unbinder {
        View tvTabBackView;
        View tvTabRightView;
        View edCarnoView;
        View edBrandView;
        View edModelView;
        View btnOkView;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a binder that has already been unbound, so a second call throws
            // instead of touching the views again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // The target is cleared only after the protected unbind returns, and that is what arms
            // the check above. If the subclass's unbind throws, target stays set.
            target = null;
        }

        /**
         * Each listener is cleared before its field is nulled. All the views read here are set by
         * bind, so this relies on a completed bind.
         */
        protected void unbind(T activity) {
            tvTabBackView.setOnClickListener(null);
            activity.tvTabBack = null;
            activity.tvTabTitle = null;
            tvTabRightView.setOnClickListener(null);
            activity.tvTabRight = null;
            activity.tvCarUpgradeMainAddress = null;
            activity.llCarUpgradeMainAddress = null;
            activity.rbCarUpgradeR1 = null;
            activity.rbCarUpgradeR2 = null;
            activity.rgCarUpgradeMainRg = null;
            edCarnoView.setOnClickListener(null);
            activity.edCarUpgradeMainCarno = null;
            activity.edCarUpgradeMainPlace = null;
            edBrandView.setOnClickListener(null);
            activity.edCarUpgradeMainBrand = null;
            edModelView.setOnClickListener(null);
            activity.edCarUpgradeMainModel = null;
            activity.llCarUpgradeMainEdit = null;
            btnOkView.setOnClickListener(null);
            activity.btnCarUpgradeMainOk = null;
        }
    }
}
