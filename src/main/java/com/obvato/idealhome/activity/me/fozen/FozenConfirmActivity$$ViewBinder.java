/*
 * Binds the confirm screen's views from a layout source into a FozenConfirmActivity and wires its
 * two click handlers, returning an Unbinder that later releases them. bind looks up each of the
 * eight required views by id and casts it into the target field. The next button calls
 * confNextChicked and the back view calls onClick, each through a DebouncingOnClickListener. The
 * raw views for these two are stored in the unbinder so their listeners can be removed later.
 * unbind may run only once, because a second call throws IllegalStateException.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class FozenConfirmActivity$$ViewBinder<T extends FozenConfirmActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        FozenConfirmUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tv_tab_title'");
        target.tv_tab_title = finder.castView(view, R.id.tv_tab_title, "field 'tv_tab_title'");
        view = finder.findRequiredView(source, R.id.tv_me_fozen_conf_t1, "field 't1'");
        target.t1 = finder.castView(view, R.id.tv_me_fozen_conf_t1, "field 't1'");
        view = finder.findRequiredView(source, R.id.tv_me_fozen_conf_t2, "field 't2'");
        target.t2 = finder.castView(view, R.id.tv_me_fozen_conf_t2, "field 't2'");
        view = finder.findRequiredView(source, R.id.btn_me_fozen_conf_next, "field 'btnNext' and method 'confNextChicked'");
        target.btnNext = finder.castView(view, R.id.btn_me_fozen_conf_next, "field 'btnNext'");
        // Saved so unbindFields can remove the click listener without relying on target.btnNext
        // still being set.
        unbinder.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.confNextChicked();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_me_fozen_conf_img, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_me_fozen_conf_img, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_me_fozen_conf_phonenum, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tv_me_fozen_conf_phonenum, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick();
            }
        });
        // Bound as a plain field with no click handler; the activity only changes its visibility.
        view = finder.findRequiredView(source, R.id.tv_me_fozen_conf_next_hide, "field 'tvMeFozenConfNextHide'");
        target.tvMeFozenConfNextHide = finder.castView(view, R.id.tv_me_fozen_conf_next_hide, "field 'tvMeFozenConfNextHide'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder.
     */
    protected FozenConfirmUnbinder<T> createUnbinder(T target) {
        return new FozenConfirmUnbinder<>(target);
    }

    protected static class FozenConfirmUnbinder<T extends FozenConfirmActivity> implements Unbinder {
        private T target;

        View nextButtonView;

        View tabBackView;

        protected FozenConfirmUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is cleared after the first unbind, so this guard turns a repeated unbind into
            // an exception.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }

        /**
         * Listeners are removed through the saved views. All eight target fields are set to null,
         * including those bound without listeners.
         */
        protected void unbindFields(T target) {
            target.tv_tab_title = null;
            target.t1 = null;
            target.t2 = null;
            nextButtonView.setOnClickListener(null);
            target.btnNext = null;
            target.ivPhoto = null;
            target.tvPhoneNum = null;
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvMeFozenConfNextHide = null;
        }
    }
}
