/*
 * Screen with a back tab and a single done button: initViews sets the back tab's text to a fixed
 * phrase, and the button just finishes the activity.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class HaveNewActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.btn_me_fozen_done)
    Button btnMeFozenDone;
    @Override
    protected void initViews() {
        tvTabBack.setText("申请补卡");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding so both ids resolve to views.
        setContentView(R.layout.activity_me_fozenwallet_haveres);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }
    @OnClick(R.id.btn_me_fozen_done)
    public void onClick() {
        finish();
    }
}
