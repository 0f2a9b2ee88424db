/*
 * Connects a WalletErrorActivateFragment to its one message TextView: bind finds
 * tv_wallet_activate_error_show in source, casts it and stores it on the target. The returned
 * WalletErrorBinding nulls that field on unbind. No listeners are installed, so the binding keeps
 * only the target.
 */
package com.obvato.idealhome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class WalletErrorActivateFragment$$ViewBinder<T extends WalletErrorActivateFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Finder finder2 = finder;
        T t = target;
        WalletErrorBinding binding = createBinding(t);
        t.tvWalletActivateErrorShow = (TextView) finder2.castView((View) finder2.findRequiredView(source, R.id.tv_wallet_activate_error_show, "field 'tvWalletActivateErrorShow'"), R.id.tv_wallet_activate_error_show, "field 'tvWalletActivateErrorShow'");
        return binding;
    }

    protected WalletErrorBinding<T> createBinding(T target) {
        return new WalletErrorBinding<>(target);
    }

    protected static class WalletErrorBinding<T extends WalletErrorActivateFragment> implements Unbinder {
        /**
         * unbind sets this to null, which makes a second unbind throw IllegalStateException.
         */
        private T target;

        protected WalletErrorBinding(T target2) {
            this.target = target2;
        }

        @Override
        public final void unbind() {
            T target2 = this.target;
            if (target2 == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target2);
            this.target = null;
        }

        /**
         * Only the message field is cleared, since this binding adds no listener that would need
         * removing.
         */
        protected void clearFields(T target2) {
            target2.tvWalletActivateErrorShow = null;
        }
    }
}
