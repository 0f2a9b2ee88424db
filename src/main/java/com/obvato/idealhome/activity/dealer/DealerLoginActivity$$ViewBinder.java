/*
 * Binds the dealer login form's two inputs and two clickable labels to DealerLoginActivity fields.
 * Clicks on both labels go to the one onClick(View), which tells them apart by id. The returned
 * DealerLoginUnbinder keeps both clickable views so unbind can remove their listeners, then nulls
 * all four fields. Unbinding twice throws.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DealerLoginActivity$$ViewBinder<T extends DealerLoginActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        final DealerLoginUnbinder<T> viewBinding = this.createBinding(target);
        target.etPhoneNumber = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_dealer_phone_number, "field 'etPhoneNumber'"), R.id.et_dealer_phone_number, "field 'etPhoneNumber'");
        target.etPassword = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_dealer_password, "field 'etPassword'"), R.id.et_dealer_password, "field 'etPassword'");
        // Looked up as a plain View first so the same instance serves the field cast, the unbinder
        // slot and the listener.
        final View view = (View)finder.findRequiredView(source, R.id.dealer_next_step, "field 'nextStep' and method 'onClick'");
        target.nextStep = (TextView)finder.castView(view, R.id.dealer_next_step, "field 'nextStep'");
        viewBinding.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                // The clicked view is passed on because onClick switches on its id.
                target.onClick(view);
            }
        });
        // The second clickable view is bound the same way and has its own slot in the unbinder, so
        // both listeners can be cleared.
        final View view2 = (View)finder.findRequiredView(source, R.id.tv_dealer_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView)finder.castView(view2, R.id.tv_dealer_register, "field 'tvRegister'");
        viewBinding.registerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
        return viewBinding;
    }
    
    protected DealerLoginUnbinder<T> createBinding(final T t) {
        return new DealerLoginUnbinder<T>(t);
    }
    
    protected static class DealerLoginUnbinder<T extends DealerLoginActivity> implements Unbinder
    {
        View nextStepView;
        View registerView;
        private T target;
        
        protected DealerLoginUnbinder(final T target) {
            this.target = target;
        }
        
        @Override
        public final void unbind() {
            // target is null only after an earlier unbind, so this guard stops a second clear.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.clearViews(this.target);
            this.target = null;
        }
        
        protected void clearViews(final T t) {
            t.etPhoneNumber = null;
            t.etPassword = null;
            this.nextStepView.setOnClickListener(null);
            t.nextStep = null;
            this.registerView.setOnClickListener(null);
            t.tvRegister = null;
        }
    }
}
