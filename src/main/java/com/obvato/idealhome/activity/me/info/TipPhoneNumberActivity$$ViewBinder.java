/*
 * Wires TipPhoneNumberActivity's views for ButterKnife. bind fills the tvTabBack, tvTabTitle and
 * tvPhoneNumber fields and routes clicks on back and next_step to target.onClick. The two
 * clickable views are kept on the returned binding so unbind can remove their listeners and null
 * the three fields. A binding can be unbound once.
 */
package com.obvato.idealhome.activity.me.info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class TipPhoneNumberActivity$$ViewBinder<T extends TipPhoneNumberActivity> implements ViewBinder<T>{
    @Override
    public Unbinder bind(final Finder finder,final T target,Object source){
        // Created before any lookup so each clickable view can be recorded as it is found.
        // createBinding lets a subclass supply another binding class.
        TipPhoneNumberBinding<T> unbinder = createBinding(target);
        View view;
        view = finder.findRequiredView(source,R.id.tv_tab_back,"field \'tvTabBack\' and method \'onClick\'");
        target.tvTabBack = finder.castView(view,R.id.tv_tab_back,"field \'tvTabBack\'");
        unbinder.tabBackView = view;
        // The debouncing listener suppresses near-simultaneous repeat clicks before target.onClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source,R.id.tv_tab_title,"field \'tvTabTitle\'"),R.id.tv_tab_title,"field \'tvTabTitle\'");
        target.tvPhoneNumber = finder.castView(finder.findRequiredView(source,R.id.tv_phone_number,"field \'tvPhoneNumber\'"),R.id.tv_phone_number,"field \'tvPhoneNumber\'");
        // next_step is looked up only for its click, so no target field is set for it and
        // clearViews only detaches its listener.
        view = finder.findRequiredView(source,R.id.next_step,"method \'onClick\'");
        unbinder.nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected TipPhoneNumberBinding<T> createBinding(T target){
        return new TipPhoneNumberBinding<>(target);
    }

    protected static class TipPhoneNumberBinding<T extends TipPhoneNumberActivity> implements Unbinder{
        private T target;
        View tabBackView;
        View nextStepView;

        protected TipPhoneNumberBinding(T target){
            this.target = target;
        }

        @Override
        public final void unbind(){
            // target acts as the bound flag, so a second unbind throws. clearViews runs before
            // target is nulled because it writes through target.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target){
            this.tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.tvPhoneNumber = null;
            this.nextStepView.setOnClickListener(null);
        }
    }
}
