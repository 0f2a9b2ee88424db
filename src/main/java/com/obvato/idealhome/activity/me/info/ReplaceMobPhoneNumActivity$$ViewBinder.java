/*
 * Wires ReplaceMobPhoneNumActivity's views for ButterKnife. bind looks up seven views by id in
 * source and stores each one in the matching target field. The back, get-code and next-step views
 * also get click listeners, and all three call target.viewClick. Those three views are kept on the
 * returned binding. Its unbind strips their listeners and nulls every field that bind set, and a
 * binding can be unbound only once.
 */
package com.obvato.idealhome.activity.me.info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class ReplaceMobPhoneNumActivity$$ViewBinder<T extends ReplaceMobPhoneNumActivity> implements ViewBinder<T>{
    @Override
    public Unbinder bind(final Finder finder,final T target,Object source){
        // The binding is created before any lookup so each clickable view can be recorded on it as
        // soon as it is found. createBinding is the protected hook that decides which binding
        // class comes back.
        ReplaceMobPhoneNumBinding<T> unbinder = createBinding(target);
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the layout.
        // The quoted text names the field and method that the resulting error refers to.
        view = finder.findRequiredView(source,R.id.tv_tab_back,"field \'tvTabBack\' and method \'viewClick\'");
        target.tvTabBack = finder.castView(view,R.id.tv_tab_back,"field \'tvTabBack\'");
        unbinder.tabBackView = view;
        // DebouncingOnClickListener suppresses near-simultaneous repeat clicks before passing the
        // click on to target.viewClick.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.viewClick(p0);
            }
        });
        // tvTabTitle has no click handler, so its view is not kept on the binding and only its
        // field is cleared later.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source,R.id.tv_tab_title,"field \'tvTabTitle\'"),R.id.tv_tab_title,"field \'tvTabTitle\'");
        view = finder.findRequiredView(source,R.id.tx_get_verification_code,"field \'txGetVerificationCode\' and method \'viewClick\'");
        target.txGetVerificationCode = finder.castView(view,R.id.tx_get_verification_code,"field \'txGetVerificationCode\'");
        unbinder.verificationButton = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.viewClick(p0);
            }
        });
        target.etPhoneNumber = finder.castView(finder.findRequiredView(source,R.id.et_phone_number,"field \'etPhoneNumber\'"),R.id.et_phone_number,"field \'etPhoneNumber\'");
        target.etVerificationCode = finder.castView(finder.findRequiredView(source,R.id.et_verification_code,"field \'etVerificationCode\'"),R.id.et_verification_code,"field \'etVerificationCode\'");
        target.etCredentialNumber = finder.castView(finder.findRequiredView(source,R.id.et_credential_number,"field \'etCredentialNumber\'"),R.id.et_credential_number,"field \'etCredentialNumber\'");
        view = finder.findRequiredView(source,R.id.next_step,"field \'txNextStep\' and method \'viewClick\'");
        target.txNextStep = finder.castView(view,R.id.next_step,"field \'txNextStep\'");
        unbinder.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.viewClick(p0);
            }
        });
        return unbinder;
    }

    protected ReplaceMobPhoneNumBinding<T> createBinding(T target){
        return new ReplaceMobPhoneNumBinding<>(target);
    }

    /**
     * Holds the target and the three views that carry listeners. target also acts as the bound
     * flag: it stays non-null until unbind runs.
     */
    protected static class ReplaceMobPhoneNumBinding<T extends ReplaceMobPhoneNumActivity> implements Unbinder{
        private T target;
        View tabBackView;
        View verificationButton;
        View nextStepView;

        protected ReplaceMobPhoneNumBinding(T target){
            this.target = target;
        }

        @Override
        public final void unbind(){
            // A second unbind finds target null and throws instead of touching views that were
            // already released.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            // Views are cleared before target is nulled because clearViews still writes through
            // the target reference.
            this.clearViews(this.target);
            this.target = null;
        }

        /**
         * Detaching the listeners from the retained views drops the anonymous listeners that hold
         * target. Every field that bind assigned, seven in all, is then set to null.
         */
        protected void clearViews(T target){
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            this.verificationButton.setOnClickListener(null);
            target.txGetVerificationCode = null;
            target.etPhoneNumber = null;
            target.etVerificationCode = null;
            target.etCredentialNumber = null;
            this.nextStepView.setOnClickListener(null);
            target.txNextStep = null;
        }
    }
}
