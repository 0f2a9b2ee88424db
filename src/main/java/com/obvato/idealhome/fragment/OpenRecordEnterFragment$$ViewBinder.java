/*
 * Copies the list and message views of an OpenRecordEnterFragment into its fields from a source
 * view, then returns an unbinder that later sets both fields to null. bind asks createUnbinder for
 * the unbinder first, so a subclass can supply its own, and that unbinder keeps the target only
 * until its one permitted unbind call.
 */
package com.obvato.idealhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class OpenRecordEnterFragment$$ViewBinder<T extends OpenRecordEnterFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        OpenRecordUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field description is handed to the finder so its error text can name the
        // field if the id is absent or the view cannot be cast.
        view = finder.findRequiredView(source, R.id.rv_carcost_list, "field 'rvCarcostList'");
        target.rvCarcostList = finder.castView(view, R.id.rv_carcost_list, "field 'rvCarcostList'");
        view = finder.findRequiredView(source, R.id.tv_new_information, "field 'tvNewInformation'");
        target.tvNewInformation = finder.castView(view, R.id.tv_new_information, "field 'tvNewInformation'");
        return unbinder;
    }

    protected OpenRecordUnbinder<T> createUnbinder(T target) {
        return new OpenRecordUnbinder<T>(target);
    }

    protected static class OpenRecordUnbinder<T extends OpenRecordEnterFragment> implements Unbinder {
        private T target;

        protected OpenRecordUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already been used, so a second unbind fails
            // loudly instead of doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.rvCarcostList = null;
            target.tvNewInformation = null;
        }
    }
}
