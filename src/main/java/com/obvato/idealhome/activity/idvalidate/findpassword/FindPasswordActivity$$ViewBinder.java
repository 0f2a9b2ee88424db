/*
 * Connects FindPasswordActivity to its layout. bind looks up six views by id in the source, casts
 * each to its field type and stores it on the target. It attaches click listeners to the back,
 * get-code and next-step views, and all three forward to target.viewClick. The returned Binding
 * holds the target and those three clickable views so that unbind can later detach the listeners
 * and null every bound field; it may be called only once per bind.
 */
package com.obvato.idealhome.activity.idvalidate.findpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Binding is created before any lookup so each clickable view can be recorded on it as
        // soon as it is found.
        FindPasswordActivity$$ViewBinder.Binding binding = this.createBinding(target);
        // findRequiredView throws if the id is absent from the source; the description string only
        // feeds that error message, which is why it names both the field and the click method.
        View view = (View)finder.findRequiredView(source, R.id.tv_tab_back, "field \'tvTabBack\' and method \'viewClick\'");
        target.tvTabBack = (TextView)finder.castView(view, R.id.tv_tab_back, "field \'tvTabBack\'");
        binding.tvTabBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks; every listener here passes the
        // clicked view through so viewClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // Views with no click handler are found and cast in one expression, with no reference kept
        // on the Binding since there is no listener to clear later.
        target.tvTabTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_title, "field \'tvTabTitle\'"), R.id.tv_tab_title, "field \'tvTabTitle\'");
        target.etPhoneNumber = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone_number, "field \'etPhoneNumber\'"), R.id.et_phone_number, "field \'etPhoneNumber\'");
        target.etVerificationCode = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_verification_code, "field \'etVerificationCode\'"), R.id.et_verification_code, "field \'etVerificationCode\'");
        // The local view variable is reused; its previous value is already stored in
        // binding.tvTabBackView, so nothing is lost.
        view = (View)finder.findRequiredView(source, R.id.tx_get_verification_code, "field \'txGetVerificationCode\' and method \'viewClick\'");
        target.txGetVerificationCode = (TextView)finder.castView(view, R.id.tx_get_verification_code, "field \'txGetVerificationCode\'");
        binding.getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.next_step, "field \'nextStep\' and method \'viewClick\'");
        target.nextStep = (TextView)finder.castView(view, R.id.next_step, "field \'nextStep\'");
        binding.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        return binding;
    }

    /**
     * Protected hook so a subclass can supply its own Binding subclass.
     */
    protected FindPasswordActivity$$ViewBinder.Binding<T> createBinding(T target) {
        return new FindPasswordActivity$$ViewBinder.Binding<T>(target);
    }

    /**
     * Owns the target reference between bind and unbind; the three View fields are package-private
     * so bind can fill them directly.
     */
    protected static class Binding<T extends FindPasswordActivity> implements Unbinder {
        private T target;
        View tvTabBackView;
        View getCodeView;
        View nextStepView;

        protected Binding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a Binding that was already unbound, so a second unbind fails
            // loudly instead of passing silently.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        /**
         * Listeners are cleared on the stored views rather than through the target's fields,
         * because those fields are being nulled in the same pass.
         */
        protected void unbindViews(T target) {
            this.tvTabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.etPhoneNumber = null;
            target.etVerificationCode = null;
            this.getCodeView.setOnClickListener(null);
            target.txGetVerificationCode = null;
            this.nextStepView.setOnClickListener(null);
            target.nextStep = null;
        }
    }
}
