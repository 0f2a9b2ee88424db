/*
 * Binds the history screen's back label, title and list to DealerHistoryActivity fields and routes
 * back-label clicks to its onClick. The returned DealerHistoryUnbinder keeps the back view so that
 * unbind can remove the listener and null the three fields. It refuses a second unbind.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DealerHistoryActivity$$ViewBinder<T extends DealerHistoryActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        final DealerHistoryUnbinder<T> viewBinding = this.createBinding(target);
        final View view = (View)finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView)finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        // Kept so clearViews can detach the listener even after tvTabBack has been nulled.
        viewBinding.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                // The clicked view is dropped because the target's onClick takes no arguments.
                target.onClick();
            }
        });
        target.tvTabTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.lvDealerHisList = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_dealer_his_list, "field 'lvDealerHisList'"), R.id.lv_dealer_his_list, "field 'lvDealerHisList'");
        return viewBinding;
    }
    
    protected DealerHistoryUnbinder<T> createBinding(final T t) {
        return new DealerHistoryUnbinder<T>(t);
    }
    
    protected static class DealerHistoryUnbinder<T extends DealerHistoryActivity> implements Unbinder
    {
        View backView;
        private T target;
        
        protected DealerHistoryUnbinder(final T target) {
            this.target = target;
        }
        
        @Override
        public final void unbind() {
            // A null target marks the bindings as already cleared; unbind nulls it after clearing,
            // so repeated calls throw.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.clearViews(this.target);
            this.target = null;
        }
        
        protected void clearViews(final T t) {
            this.backView.setOnClickListener(null);
            t.tvTabBack = null;
            t.tvTabTitle = null;
            t.lvDealerHisList = null;
        }
    }
}
