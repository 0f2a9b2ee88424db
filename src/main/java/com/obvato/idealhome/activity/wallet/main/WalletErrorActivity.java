/*
 * Shows the wallet error screen. After binding the views, initViews picks the displayed message
 * from the wallet status string on the cached user info.
 */
package com.obvato.idealhome.activity.wallet.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.UserSession;

public class WalletErrorActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.tv_wallet_activate_error_show)
    TextView tvWalletActivateErrorShow;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallet_activate_error);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // A switch on a String compares with equals, and a null status would throw
        // NullPointerException here.
        switch (UserSession.getInstance(this).getUserInfoBean().getWalletStatus()) {
            case "0":
                tvWalletActivateErrorShow.setText("别着急，您的凤凰卡还在路上");
                break;
            case "4":
                tvWalletActivateErrorShow.setText("您的钱包已挂失");
                break;
            case "5":
                tvWalletActivateErrorShow.setText("您的钱包已禁用");
                break;
            case "6":
                tvWalletActivateErrorShow.setText("您的钱包已补办");
                break;
            case "3":
                tvWalletActivateErrorShow.setText("您的钱包已冻结");
                break;
            // Any status without its own case clears the message text.
            default:
                tvWalletActivateErrorShow.setText("");
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
