/*
 * Final screen of the password change. Both its OK button and the hardware back key remove the
 * saved phone number and password from prefs and call BaseApplication.destroyActivitys. They then
 * open UserLoginActivity with reset_paw set to 1 and finish this screen.
 */
package com.obvato.idealhome.activity.me.systemsettings.setlandingpassword;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.PrefsUtils;

/**
 * 修改登录密码 第三步
 */

public class ResetTheSuccessActivity extends BaseActivity {


    @BindView(R.id.tv_tab_title) TextView tvTabTitle;
    @BindView(R.id.tv_ok) Button mChackNext;
    @BindView(R.id.tv_tab_back) TextView tvTabBack;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_systemsetup_loginpassword03);
        ButterKnife.bind(this);
    }

    @Override protected void initViews() {
        tvTabTitle.setText("");
        // The back arrow is hidden, so OK and the hardware back key are the two ways offered to
        // leave, and both lead to login.
        tvTabBack.setVisibility(View.GONE);
    }


    @Override protected void initData() {
    }


    @OnClick(R.id.tv_ok)
    public void onCleanClick() {
        PrefsUtils.remove(appContext, "PHONE_NUMBER");
        PrefsUtils.remove(appContext, "PASSWORD");
        // The activity cleanup runs after the prefs are cleared and before login is opened;
        // openActivity and finish come last.
        BaseApplication.destroyActivitys();
        Bundle bundle = new Bundle();
        bundle.putString("reset_paw", "1");
        openActivity(UserLoginActivity.class, bundle);
        finish();
    }

    /**
     * Repeats the steps of onCleanClick for the back key, so a change to the logout steps must be
     * made in both places; any other key goes straight to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        PrefsUtils.remove(appContext, "PHONE_NUMBER");
        PrefsUtils.remove(appContext, "PASSWORD");
        BaseApplication.destroyActivitys();
        Bundle bundle = new Bundle();
        bundle.putString("reset_paw", "1");
        openActivity(UserLoginActivity.class, bundle);
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
