/*
 * Connects a ReNewAcGuaShiActivity instance to its layout for Butter Knife. bind looks up each
 * annotated view by id in the source and casts it into the matching field of the target. It also
 * attaches debounced click listeners that route the back, get-code and next-step views to
 * target.viewClick. Those three clickable views are kept in the returned ViewUnbinder, so unbind
 * can detach their listeners as well as null the fields. bind must precede any use of the fields,
 * and unbind may run only once per binding.
 */
package com.obvato.idealhome.activity.idvalidate.relieveReport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReNewAcGuaShiActivity$$ViewBinder<T extends ReNewAcGuaShiActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // createBinding is a protected hook, so a subclass binder can return its own unbinder
        // subclass that clears extra fields.
        ViewUnbinder<T> unbinder = createBinding(target);

        View view;
        // findRequiredView fails with an exception that quotes the field description when the id
        // is absent from the layout, so a missing view stops binding at the first gap.
        view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
        target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etRegisterPhoneNumber'");
        target.etRegisterPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etRegisterPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etRegisterVerificationCode'");
        target.etRegisterVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etRegisterVerificationCode'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etRegisterPassword'");
        target.etRegisterPassword = finder.castView(view, R.id.et_password, "field 'etRegisterPassword'");
        view = finder.findRequiredView(source, R.id.tx_get_verification_code, "field 'btObtainVerificationCode' and method 'viewClick'");
        target.btObtainVerificationCode = finder.castView(view, R.id.tx_get_verification_code, "field 'btObtainVerificationCode'");
        // Kept so clearFields can later remove this listener from the view itself, not just null
        // the field.
        unbinder.verifyCodeView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'viewClick'");
        target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
        unbinder.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_inviter_phone, "field 'llInviterPhone'");
        target.llInviterPhone = finder.castView(view, R.id.ll_inviter_phone, "field 'llInviterPhone'");
        view = finder.findRequiredView(source, R.id.ll_ti_shi_yu, "field 'llTiShiYu'");
        target.llTiShiYu = finder.castView(view, R.id.ll_ti_shi_yu, "field 'llTiShiYu'");
        view = finder.findRequiredView(source, R.id.sb_custom_flyme, "field 'sbCustomFlyme'");
        target.sbCustomFlyme = finder.castView(view, R.id.sb_custom_flyme, "field 'sbCustomFlyme'");
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_guashi, "field 'tvGuashi'");
        target.tvGuashi = finder.castView(view, R.id.tv_guashi, "field 'tvGuashi'");
        return unbinder;
    }

    protected ViewUnbinder<T> createBinding(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends ReNewAcGuaShiActivity> implements Unbinder {
        private T target;

        View verifyCodeView;

        View nextStepView;

        View backView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws rather than clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            target = null;
        }

        /**
         * Listeners are removed through the stored views alongside nulling the fields, so the
         * views stop calling into the activity after unbind.
         */
        protected void clearFields(T target) {
            target.tvTabTitle = null;
            target.etRegisterPhoneNumber = null;
            target.etRegisterVerificationCode = null;
            target.etRegisterPassword = null;
            verifyCodeView.setOnClickListener(null);
            target.btObtainVerificationCode = null;
            nextStepView.setOnClickListener(null);
            target.nextStep = null;
            target.llInviterPhone = null;
            target.llTiShiYu = null;
            target.sbCustomFlyme = null;
            backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvGuashi = null;
        }
    }
}
