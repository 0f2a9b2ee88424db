/*
 * Entry screen for resetting the payment password. It sets the title, shows the user's phone
 * number formatted by StringUtils, and offers two routes. A click on the remembered row opens
 * ResetPayPwdRemV2Acitivity, a click on the forgotten row opens ForgetPayPwdCheckActivity, and the
 * back text finishes the screen. initViews dereferences the @BindView fields, so it relies on them
 * being bound first.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.paypwd.ResetPayPwdRemV2Acitivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.UserSession;

/**
 * 重置支付密码主页面
 */
public class ResetPayPwdActivity extends BaseActivity {


    /**
     * 返回键
     */
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    /**
     * 头部标题
     */
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    /**
     * 手机号码
     */
    @BindView(R.id.tv_me_setting_paypwd_show)
    TextView tvMeSettingPaypwdShow;
    /**
     * 已记住密码
     */
    @BindView(R.id.rl_me_setting_paypwd_remember)
    RelativeLayout rlMeSettingPaypwdRemember;
    /**
     * 已忘记密码
     */
    @BindView(R.id.rl_me_setting_paypwd_forget)
    RelativeLayout rlMeSettingPaypwdForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all five ids bound above, or binding fails.
        setContentView(R.layout.activity_me_setting_paypwd_main);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("重置支付密码");
        // The number is read from the UserSession user info on each call, so it reflects the
        // session at the time the views are set up.
        tvMeSettingPaypwdShow.setText(StringUtils.formatPhoneNumber(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber()));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_me_setting_paypwd_remember, R.id.rl_me_setting_paypwd_forget, R.id.tv_tab_back})
    public void onClick(View view) {
        // The switch is on view id. Its three cases match the @OnClick ids, and the default
        // ignores anything else routed here.
        switch (view.getId()) {
            case R.id.rl_me_setting_paypwd_remember://已记住密码
                // Neither route calls finish(), unlike the back case, so this screen is not closed
                // by this method when the next one opens.
                openActivity(ResetPayPwdRemV2Acitivity.class);
                break;
            case R.id.rl_me_setting_paypwd_forget://已忘记密码
                openActivity(ForgetPayPwdCheckActivity.class);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
            default:
                break;
        }
    }
}
