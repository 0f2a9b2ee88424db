/*
 * Copies the title, theme image and introduction views of a VipActDetailFragment into its fields
 * from a source view and returns an unbinder that nulls the same three fields. The unbinder keeps
 * its target only until unbind runs, and createUnbinder is the hook a subclass can override to
 * extend the clearing.
 */
package com.obvato.idealhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class VipActDetailFragment$$ViewBinder<T extends VipActDetailFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        VipActDetailUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view is required: if the id is absent or of the wrong type, the description string
        // names the field in the finder's error.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_theme, "field 'ivTheme'");
        target.ivTheme = finder.castView(view, R.id.iv_theme, "field 'ivTheme'");
        view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
        target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
        return unbinder;
    }

    protected VipActDetailUnbinder<T> createUnbinder(T target) {
        return new VipActDetailUnbinder<T>(target);
    }

    protected static class VipActDetailUnbinder<T extends VipActDetailFragment> implements Unbinder {
        private T target;

        protected VipActDetailUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, and that is what makes any repeat call
            // throw.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.tvTitle = null;
            target.ivTheme = null;
            target.tvIntroduction = null;
        }
    }
}
