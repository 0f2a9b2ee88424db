/*
 * Connects a DrawCashSuccessActivity to its result-screen views. bind finds six required views by
 * id and casts each into the matching target field. It attaches debounced listeners to the back
 * view and the done button, and both call target.onClick with the clicked view. The returned
 * Binding keeps those two clickable views so that unbind can remove their listeners, clear every
 * field that bind set and drop the target. After that, a second unbind throws.
 */
package com.obvato.idealhome.activity.wallet.withdraw;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DrawCashSuccessActivity$$ViewBinder<T extends DrawCashSuccessActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        DrawCashSuccessActivity$$ViewBinder.Binding<T> viewBinding = createBinding(target);
        View view;
        // The description string names both the field and the method, so an error for a missing
        // view reports both uses.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        viewBinding.tabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets the activity's single onClick tell the two views
                // apart by id.
                target.onClick(p0);
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.ivMeFozenResImg = finder.castView(finder.findRequiredView(source, R.id.iv_me_fozen_res_img, "field 'ivMeFozenResImg'"), R.id.iv_me_fozen_res_img, "field 'ivMeFozenResImg'");
        target.tvMeFozenResT1 = finder.castView(finder.findRequiredView(source, R.id.tv_me_fozen_res_t1, "field 'tvMeFozenResT1'"), R.id.tv_me_fozen_res_t1, "field 'tvMeFozenResT1'");
        target.tvMeFozenResT2 = finder.castView(finder.findRequiredView(source, R.id.tv_me_fozen_res_t2, "field 'tvMeFozenResT2'"), R.id.tv_me_fozen_res_t2, "field 'tvMeFozenResT2'");
        // The shared view variable is reused here, so the back view's reference was saved to
        // tabBackView before being overwritten; doneView is saved the same way.
        view = finder.findRequiredView(source, R.id.btn_me_fozen_done, "field 'btnMeFozenDone' and method 'onClick'");
        target.btnMeFozenDone = finder.castView(view, R.id.btn_me_fozen_done, "field 'btnMeFozenDone'");
        viewBinding.doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return viewBinding;
    }

    protected DrawCashSuccessActivity$$ViewBinder.Binding<T> createBinding(T target) {
        return new DrawCashSuccessActivity$$ViewBinder.Binding<T>(target);
    }

    /**
     * Binding holds the target only until unbind, and a null target marks it as already spent.
     */
    protected static class Binding<T extends DrawCashSuccessActivity> implements Unbinder {
        private T target;
        View tabBackView;
        View doneView;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        /**
         * Listeners are removed through the saved view references rather than through the target's
         * fields, which this method nulls.
         */
        protected void clearFields(T target) {
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.ivMeFozenResImg = null;
            target.tvMeFozenResT1 = null;
            target.tvMeFozenResT2 = null;
            this.doneView.setOnClickListener(null);
            target.btnMeFozenDone = null;
        }
    }
}
