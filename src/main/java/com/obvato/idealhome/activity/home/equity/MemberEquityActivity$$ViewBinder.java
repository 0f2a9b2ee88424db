/*
 * Binds the eight view fields of MemberEquityActivity from the given source and routes clicks on
 * the back view to the activity's onClick. Each field is found by id as required and cast to the
 * type the activity declares (TextView, ImageView, ListView or LinearLayout), so a missing id
 * makes bind fail. The returned holder keeps the activity and the back view; its unbind detaches
 * the listener and nulls every bound field, and may run only once.
 */
package com.obvato.idealhome.activity.home.equity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class MemberEquityActivity$$ViewBinder<T extends MemberEquityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The holder is made first so the back view can be stored on it as soon as it is found.
        MemberEquityHolder<T> holder = createHolder(target);
        View view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        holder.backView = view;
        // DebouncingOnClickListener ignores a click that comes before the previous one has been
        // posted through, so a quick double tap calls onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        // tvNormalAvatar is cast to the ImageView the activity declares for it.
        target.tvNormalAvatar = finder.castView(finder.findRequiredView(source, R.id.tv_normal_avatar, "field 'tvNormalAvatar'"), R.id.tv_normal_avatar, "field 'tvNormalAvatar'");
        target.lvMemberEquity = finder.castView(finder.findRequiredView(source, R.id.lv_member_equity, "field 'lvMemberEquity'"), R.id.lv_member_equity, "field 'lvMemberEquity'");
        target.tvIntegralNumber = finder.castView(finder.findRequiredView(source, R.id.tv_integral_number, "field 'tvIntegralNumber'"), R.id.tv_integral_number, "field 'tvIntegralNumber'");
        target.tvMember = finder.castView(finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'"), R.id.tv_member, "field 'tvMember'");
        // The field name LLIntegralNumber is used exactly as the activity declares it.
        target.LLIntegralNumber = finder.castView(finder.findRequiredView(source, R.id.ll_integral_number, "field 'LLIntegralNumber'"), R.id.ll_integral_number, "field 'LLIntegralNumber'");
        return holder;
    }

    protected MemberEquityHolder<T> createHolder(T target) {
        return  new MemberEquityHolder<>(target);
    }

    protected static class MemberEquityHolder<T extends MemberEquityActivity> implements Unbinder {
        private T activity;
        View backView;

        protected MemberEquityHolder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.activity);
            this.activity = null;
        }

        /**
         * Only backView has a listener, so it is the one view detached here; the other fields are
         * nulled so the activity drops its view references.
         */
        protected void clearViews(T target) {
            this.backView.setOnClickListener(null);
            target.tvTabBack = null;
            target.tvTabTitle = null;
            target.tvName = null;
            target.tvNormalAvatar = null;
            target.lvMemberEquity = null;
            target.tvIntegralNumber = null;
            target.tvMember = null;
            target.LLIntegralNumber = null;
        }
    }
}
