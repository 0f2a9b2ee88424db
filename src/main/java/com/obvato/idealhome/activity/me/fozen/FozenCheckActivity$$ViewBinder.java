/*
 * Binds the check screen's views from a layout source into a FozenCheckActivity and wires its two
 * click handlers, returning an Unbinder that later releases them. bind looks up each required view
 * by id and casts it into the matching target field. For the next and back views it also stores
 * the raw view in the unbinder and sets a DebouncingOnClickListener that calls the target's
 * handler method. The unbinder holds the target until unbind runs once; a second unbind throws
 * IllegalStateException.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class FozenCheckActivity$$ViewBinder<T extends FozenCheckActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        FozenCheckUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tv_tab_title'");
        target.tv_tab_title = finder.castView(view, R.id.tv_tab_title, "field 'tv_tab_title'");
        view = finder.findRequiredView(source, R.id.et_me_fozen_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_me_fozen_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_me_fozen_num, "field 'etNum'");
        target.etNum = finder.castView(view, R.id.et_me_fozen_num, "field 'etNum'");
        view = finder.findRequiredView(source, R.id.btn_me_fozen_check_next, "field 'btnNext' and method 'checkNextClicked'");
        target.btnNext = finder.castView(view, R.id.btn_me_fozen_check_next, "field 'btnNext'");
        // The raw view is kept here so unbindFields can remove its listener through the unbinder
        // rather than through the target's field.
        unbinder.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.checkNextClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder type.
     */
    protected FozenCheckUnbinder<T> createUnbinder(T target) {
        return new FozenCheckUnbinder<>(target);
    }

    protected static class FozenCheckUnbinder<T extends FozenCheckActivity> implements Unbinder {
        private T target;

        View nextButtonView;

        View tabBackView;

        protected FozenCheckUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind already ran, so repeated calls fail loudly instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }

        /**
         * Listeners are removed through the saved views, and every bound field is set to null so
         * the activity no longer holds its views.
         */
        protected void unbindFields(T target) {
            target.tv_tab_title = null;
            target.etName = null;
            target.etNum = null;
            nextButtonView.setOnClickListener(null);
            target.btnNext = null;
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
        }
    }
}
