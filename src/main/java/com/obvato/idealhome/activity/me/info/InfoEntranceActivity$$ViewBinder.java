/*
 * Binds the views of InfoEntranceActivity's layout to its fields and wires five of them to its
 * viewClick method, using ButterKnife's ViewBinder and Unbinder interfaces. bind looks up each
 * view by id in the source, casts it to the field's declared type and stores it on the target. For
 * the clickable views it also keeps the View on the unbinder it returns. A later call to unbind on
 * that unbinder removes those click listeners and nulls every bound field, and it may run only
 * once.
 */
package com.obvato.idealhome.activity.me.info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obvato.idealhome.R;

/**
 * The type parameter T lets a subclass of InfoEntranceActivity reuse these bindings, and
 * createUnbinder is protected so such a subclass can supply its own unbinder.
 */
public class InfoEntranceActivity$$ViewBinder<T extends InfoEntranceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be stored on it as soon as it is
        // found, ready for clearFields to remove its listener.
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is not in source, and the quoted text names the field
        // in that error. castView then converts the view to the field's declared type, here a
        // TextView.
        target.tvTabTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tab_title, "field 'tvTabTitle'"), R.id.tv_tab_title, "field 'tvTabTitle'");
        View avatarView;
        // The view is held in a local because it is used three times: for the field, for the
        // unbinder and for the click listener.
        avatarView = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'viewClick'");
        target.ivAvatar = finder.castView(avatarView, R.id.iv_avatar, "field 'ivAvatar'");
        unbinder.avatarView = avatarView;
        // DebouncingOnClickListener routes clicks to doClick and ignores further clicks until it
        // re-enables itself on the main thread, so one quick double tap does not run viewClick
        // twice.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view calls this same method, and viewClick tells them apart by
                // view.getId().
                target.viewClick(view);
            }
        });
        // Fields with no click handler are only cast and assigned, and the unbinder keeps no
        // reference to them.
        target.etPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'");
        target.etBirthday = finder.castView(finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday'"), R.id.et_birthday, "field 'etBirthday'");
        target.etRealityName = finder.castView(finder.findRequiredView(source, R.id.et_reality_name, "field 'etRealityName'"), R.id.et_reality_name, "field 'etRealityName'");
        target.etCredentialNumber = finder.castView(finder.findRequiredView(source, R.id.et_credential_number, "field 'etCredentialNumber'"), R.id.et_credential_number, "field 'etCredentialNumber'");
        View birthdayView;
        birthdayView = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'viewClick'");
        target.llBirthday = finder.castView(birthdayView, R.id.ll_birthday, "field 'llBirthday'");
        unbinder.birthdayView = birthdayView;
        birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View phoneNumberView;
        phoneNumberView = finder.findRequiredView(source, R.id.ll_phone_number, "field 'llPhoneNumber' and method 'viewClick'");
        target.llPhoneNumber = finder.castView(phoneNumberView, R.id.ll_phone_number, "field 'llPhoneNumber'");
        unbinder.phoneNumberView = phoneNumberView;
        phoneNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View businessView;
        businessView = finder.findRequiredView(source, R.id.ll_me_bussies, "field 'llMeBussies' and method 'viewClick'");
        target.llMeBussies = finder.castView(businessView, R.id.ll_me_bussies, "field 'llMeBussies'");
        unbinder.businessView = businessView;
        businessView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        View tabBackView;
        tabBackView = finder.findRequiredView(source, R.id.tv_tab_back, "field 'tvTabBack' and method 'viewClick'");
        target.tvTabBack = finder.castView(tabBackView, R.id.tv_tab_back, "field 'tvTabBack'");
        unbinder.tabBackView = tabBackView;
        tabBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        target.etBussiesName = finder.castView(finder.findRequiredView(source, R.id.et_business_name, "field 'etBussiesName'"), R.id.et_business_name, "field 'etBussiesName'");
        target.ivBussiesRight = finder.castView(finder.findRequiredView(source, R.id.iv_bussies_right, "field 'ivBussiesRight'"), R.id.iv_bussies_right, "field 'ivBussiesRight'");
        // The id here is tv_business_shops although the field is named etBusinessShops; the lookup
        // goes by the id.
        target.etBusinessShops = finder.castView(finder.findRequiredView(source, R.id.tv_business_shops, "field 'etBusinessShops'"), R.id.tv_business_shops, "field 'etBusinessShops'");
        target.tvBusinessFlagRight = finder.castView(finder.findRequiredView(source, R.id.tv_business_flag_right, "field 'tvBusinessFlagRight'"), R.id.tv_business_flag_right, "field 'tvBusinessFlagRight'");
        target.tvBusinessFlagLeft = finder.castView(finder.findRequiredView(source, R.id.tv_business_flag_left, "field 'tvBusinessFlagLeft'"), R.id.tv_business_flag_left, "field 'tvBusinessFlagLeft'");
        return unbinder;
    }

    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<T>(target);
    }

    /**
     * Holds the target and the clickable views so unbind can undo what bind set up without
     * searching the layout again.
     */
    protected static class ViewBinderUnbinder<T extends InfoEntranceActivity> implements Unbinder {
        private T target;

        View avatarView;

        View birthdayView;

        View phoneNumberView;

        View businessView;

        View tabBackView;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target also works as the already-unbound flag: after the first unbind it is null, so
            // a second call throws instead of running clearFields on null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Listeners are removed through the unbinder's own View references, not through the target
         * fields, because those fields are being set to null in the same pass.
         */
        protected void clearFields(T target) {
            target.tvTabTitle = null;
            avatarView.setOnClickListener(null);
            target.ivAvatar = null;
            target.etPhoneNumber = null;
            target.etBirthday = null;
            target.etRealityName = null;
            target.etCredentialNumber = null;
            birthdayView.setOnClickListener(null);
            target.llBirthday = null;
            phoneNumberView.setOnClickListener(null);
            target.llPhoneNumber = null;
            businessView.setOnClickListener(null);
            target.llMeBussies = null;
            tabBackView.setOnClickListener(null);
            target.tvTabBack = null;
            target.etBussiesName = null;
            target.ivBussiesRight = null;
            target.etBusinessShops = null;
            target.tvBusinessFlagRight = null;
            target.tvBusinessFlagLeft = null;
        }
    }
}
