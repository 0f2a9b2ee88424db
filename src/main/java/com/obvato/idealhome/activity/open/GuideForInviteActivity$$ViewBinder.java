/*
 * Binds the three views of GuideForInviteActivity to its fields and forwards debounced taps on the
 * back view to its no-argument onClick. The returned unbinder keeps the back view so that unbind
 * can detach its listener, then nulls the fields. A second unbind throws, because the stored
 * target is cleared after the first.
 */
package com.obvato.idealhome.activity.open;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class GuideForInviteActivity$$ViewBinder<T extends GuideForInviteActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        GuideForInviteUnbinder<T> unbinder = createUnbinder(target);
        // If the required view is missing, findRequiredView fails, and the description string
        // names the field and method it was meant for.
        View view = (View) finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView) finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onClick takes no view, so the tapped view p0 is not passed on.
                target.onClick();
            }
        });
        target.tvTabTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.ivGuide = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'"), R.id.iv_guide, "field 'ivGuide'");
        return unbinder;
    }

    protected GuideForInviteUnbinder<T> createUnbinder(T target) {
        return new GuideForInviteUnbinder<>(target);
    }

    protected static class GuideForInviteUnbinder<T extends GuideForInviteActivity> implements Unbinder {
        private T target;
        View tabBackView;

        protected GuideForInviteUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran for this binding.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.ivGuide = null;
        }
    }
}
