/*
 * Binds the detail screen's views to DealerDetActivity fields and sends clicks on the back label
 * to its onClick. It returns an unbinder that later undoes both. bind looks up each view by id in
 * source through the Finder, casts it and stores it on the target. The back view is also kept in
 * the unbinder so its listener can be removed later. The returned DealerDetUnbinder can be unbound
 * only once, since a second unbind throws.
 */
package com.obvato.idealhome.activity.dealer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class DealerDetActivity$$ViewBinder<T extends DealerDetActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        final DealerDetUnbinder<T> viewBinding = this.createBinding(target);
        // The back view is looked up once and reused for the field cast, the unbinder slot and the
        // listener, so the description text names both the field and the method.
        final View view = (View)finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = (TextView)finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        viewBinding.view = view;
        // DebouncingOnClickListener passes clicks on to target.onClick, and the view argument is
        // dropped because DealerDetActivity.onClick takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick();
            }
        });
        target.tvTabTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.lvDealerDetList = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_dealer_det_list, "field 'lvDealerDetList'"), R.id.lv_dealer_det_list, "field 'lvDealerDetList'");
        target.tvDealerDetTopCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_dealer_det_top_count, "field 'tvDealerDetTopCount'"), R.id.tv_dealer_det_top_count, "field 'tvDealerDetTopCount'");
        target.tvDealerDetTopMoeny = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_dealer_det_top_moeny, "field 'tvDealerDetTopMoeny'"), R.id.tv_dealer_det_top_moeny, "field 'tvDealerDetTopMoeny'");
        target.tvDealerDetTopDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_dealer_det_top_date, "field 'tvDealerDetTopDate'"), R.id.tv_dealer_det_top_date, "field 'tvDealerDetTopDate'");
        target.llDealerDetTopMoney = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_dealer_det_top_money, "field 'llDealerDetTopMoney'"), R.id.ll_dealer_det_top_money, "field 'llDealerDetTopMoney'");
        return viewBinding;
    }
    
    protected DealerDetUnbinder<T> createBinding(final T t) {
        return new DealerDetUnbinder<T>(t);
    }
    
    protected static class DealerDetUnbinder<T extends DealerDetActivity> implements Unbinder
    {
        /**
         * Holds the back view so clearViews can detach its listener even though the target's
         * tvTabBack field is nulled there.
         */
        View view;
        private T target;
        
        protected DealerDetUnbinder(final T target) {
            this.target = target;
        }
        
        @Override
        public final void unbind() {
            // target doubles as the bound flag: unbind sets it to null after clearing, so a second
            // call throws instead of clearing twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.clearViews(this.target);
            this.target = null;
        }
        
        protected void clearViews(final T t) {
            // Listener removal goes through the saved view rather than t.tvTabBack, which is
            // nulled in the next step.
            this.view.setOnClickListener(null);
            t.tvTabBack = null;
            t.tvTabTitle = null;
            t.lvDealerDetList = null;
            t.tvDealerDetTopCount = null;
            t.tvDealerDetTopMoeny = null;
            t.tvDealerDetTopDate = null;
            t.llDealerDetTopMoney = null;
        }
    }
}
