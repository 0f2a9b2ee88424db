/*
 * Shows the screen for a wallet that is not yet activated. Its only action, the go button, opens
 * ActivateWalletActivity.
 */
package com.obvato.idealhome.activity.wallet.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.ActivateWalletActivity;
import com.obvato.idealhome.base.BaseActivity;

public class WalletNoActivateActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_wallet_activate1)
    TextView tvWalletActivate1;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.btn_wallet_activate_no_go)
    Button btnWalletActivateNoGo;

    @OnClick(R.id.btn_wallet_activate_no_go)
    public void onClick() {
        startActivity(new Intent(appContext, ActivateWalletActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wallet_activate_no);
        // Binding after setContentView lets the lookups find the button and install its click
        // handler.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
