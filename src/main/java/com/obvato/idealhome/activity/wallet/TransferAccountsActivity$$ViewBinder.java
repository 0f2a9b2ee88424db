/*
 * Binds TransferAccountsActivity's eight views by id and sends clicks on the back tab and the
 * confirm-remit button to its onClick through ButterKnife's debouncing listener. The two clickable
 * views are recorded on a holder. The other six (title, amount and remark inputs, avatar, name and
 * phone) are only assigned to fields. The returned holder is the Unbinder: its single allowed
 * unbind detaches both listeners and nulls every bound field, and any later call throws.
 */
package com.obvato.idealhome.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

public class TransferAccountsActivity$$ViewBinder<T extends TransferAccountsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder exists before the lookups so each clickable view can be stored on it as it is
        // found. createUnbinder is the override point for a different holder.
        TransferAccountsBindingHolder<T> holder = createUnbinder(target);
        View view;
        // findRequiredView fails with this description if the id is missing, so a layout change
        // that drops a view shows up at bind time.
        view = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'onClick'");
        target.tvTabBack = finder.castView(view, R.id.tv_tab_back, "field 'tvTabBack'");
        holder.tabBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'");
        target.tvTabTitle = finder.castView(view, R.id.tv_tab_title, "field 'tvTabTitle'");
        // The amount and remark inputs are plain field bindings. The activity reads their text
        // itself when validating and submitting.
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        // The field is called tvConfirmRemit although the id is confirm_remit, so a search for the
        // id will not find the field by name.
        view = finder.findRequiredView(source, R.id.confirm_remit, "field 'tvConfirmRemit' and method 'onClick'");
        target.tvConfirmRemit = finder.castView(view, R.id.confirm_remit, "field 'tvConfirmRemit'");
        holder.confirmRemitView = view;
        // This is the second and last listener. Only the back tab and this button call onClick,
        // which switches on the view id to tell them apart.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'");
        target.tvAccountName = finder.castView(view, R.id.tv_account_name, "field 'tvAccountName'");
        view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
        // Every field is set before the holder is returned, so the activity can use any of them
        // once bind has returned.
        return holder;
    }

    protected TransferAccountsBindingHolder<T> createUnbinder(T target) {
        return new TransferAccountsBindingHolder<T>(target);
    }

    /**
     * Keeps the target and the two views that have listeners. Setting activity to null is what
     * marks the bindings as cleared.
     */
    protected static class TransferAccountsBindingHolder<T extends TransferAccountsActivity> implements Unbinder {
        private T activity;

        View tabBackView;

        View confirmRemitView;

        protected TransferAccountsBindingHolder(final T activity) {
            this.activity = activity;
        }

        /**
         * Throws on a second call instead of silently repeating, because unbindViews would
         * otherwise run against a null activity.
         */
        @Override
        public final void unbind() {
            if (activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(activity);
            activity = null;
        }

        /**
         * Clears listeners through the holder's saved views and fields through the activity,
         * covering each of the eight bindings made in bind.
         */
        protected void unbindViews(final T activity) {
            tabBackView.setOnClickListener(null);
            activity.tvTabBack = null;
            activity.tvTabTitle = null;
            activity.etMoney = null;
            activity.etRemark = null;
            confirmRemitView.setOnClickListener(null);
            activity.tvConfirmRemit = null;
            activity.ivAvatar = null;
            activity.tvAccountName = null;
            activity.tvPhoneNumber = null;
        }
    }
}
