/*
 * Connects a WalletNoActivateFragment to its one button: bind finds btn_wallet_activate_no_go,
 * stores it on the target as btnWalletActivateNoGo and gives it a debouncing listener that calls
 * the target's no-argument onClick. The returned WalletNoBinding keeps the button view, so unbind
 * can remove the listener before nulling the field.
 */
package com.obvato.idealhome.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class WalletNoActivateFragment$$ViewBinder<T extends WalletNoActivateFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Finder finder2 = finder;
        T t = target;
        WalletNoBinding binding = createBinding(t);
        View view = (View) finder2.findRequiredView(source, R.id.btn_wallet_activate_no_go, "field 'btnWalletActivateNoGo' and method 'onClick'");
        t.btnWalletActivateNoGo = (Button) finder2.castView(view, R.id.btn_wallet_activate_no_go, "field 'btnWalletActivateNoGo'");
        binding.goButtonView = view;
        final T t2 = target;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls onClick() with no argument, matching the fragment's method; the clicked
                // view is not passed on.
                t2.onClick();
            }
        });
        return binding;
    }

    protected WalletNoBinding<T> createBinding(T target) {
        return new WalletNoBinding<>(target);
    }

    protected static class WalletNoBinding<T extends WalletNoActivateFragment> implements Unbinder {
        /**
         * Kept so that clearFields can remove the listener from the button through this reference,
         * independent of the target's field.
         */
        View goButtonView;
        private T target;

        protected WalletNoBinding(T target2) {
            this.target = target2;
        }

        @Override
        public final void unbind() {
            T target2 = this.target;
            // target becomes null after the first unbind, so a repeated call throws here instead
            // of clearing twice.
            if (target2 == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target2);
            this.target = null;
        }

        protected void clearFields(T target2) {
            this.goButtonView.setOnClickListener(null);
            target2.btnWalletActivateNoGo = null;
        }
    }
}
