/*
 * Wires the wallet-intro screen's views into a WalletJieshaoActivity. bind looks up the back and
 * title views by id, stores them in the target's fields and sends back-view clicks to
 * target.onClick. It returns a Binding that remembers the back view. Calling unbind on that
 * Binding detaches the listener and nulls both fields, and it works only once per bind.
 */
package com.obvato.idealhome.activity.wallet.v2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class WalletJieshaoActivity$$ViewBinder<T extends WalletJieshaoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The Binding is created first so that the back view can be recorded on it, which lets
        // unbind detach the listener later.
        WalletJieshaoActivity$$ViewBinder.Binding<T> viewBinding = createBinding(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        viewBinding.tabBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        return viewBinding;
    }

    protected WalletJieshaoActivity$$ViewBinder.Binding<T> createBinding(T target) {
        return new WalletJieshaoActivity$$ViewBinder.Binding<T>(target);
    }

    protected static class Binding<T extends WalletJieshaoActivity> implements Unbinder {
        private T target;
        View tabBackView;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws rather than clearing the fields
            // twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
        }
    }
}
