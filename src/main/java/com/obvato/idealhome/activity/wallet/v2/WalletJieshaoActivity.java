/*
 * Shows the wallet introduction screen. onCreate inflates the layout and binds the two header
 * views through the generated binder. initViews puts the screen title on the header, and the back
 * view closes the activity.
 */
package com.obvato.idealhome.activity.wallet.v2;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

/**
 * 钱包介绍
 */

public class WalletJieshaoActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_jieshao);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("钱包介绍");
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
