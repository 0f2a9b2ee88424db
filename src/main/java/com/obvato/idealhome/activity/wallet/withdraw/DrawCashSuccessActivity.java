/*
 * Shows the outcome of a transfer to a bank card. initViews sets the title and puts the amt intent
 * extra into the second result line. When the type extra is "1", it replaces the first line with a
 * bank-processing notice. The back view and the done button both post the same DreamLifeEvent to
 * the default EventBus and then close the screen.
 */
package com.obvato.idealhome.activity.wallet.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.DreamLifeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 转出至功能 结果
 */

public class DrawCashSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_me_fozen_res_img)
    ImageView ivMeFozenResImg;
    @BindView(R.id.tv_me_fozen_res_t1)
    TextView tvMeFozenResT1;
    @BindView(R.id.tv_me_fozen_res_t2)
    TextView tvMeFozenResT2;
    @BindView(R.id.btn_me_fozen_done)
    Button btnMeFozenDone;
    private String amount = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recandcash_result);
    }

    @Override
    protected void initViews() {

        tvTabTitle.setText("转出到银行卡");
        // A missing amt extra gives null here, which TextView shows as empty text.
        tvMeFozenResT2.setText(getIntent().getStringExtra("amt"));
        // Calling equals on the constant keeps a missing type extra from throwing, and any value
        // other than "1" leaves the layout's own text in place.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            tvMeFozenResT1.setText("已提交银行处理，两天内提现到账");
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_me_fozen_done})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases do the same thing, so either view notifies subscribers with a
            // DreamLifeEvent carrying 51 and then finishes.
            case R.id.btn_me_fozen_done:
                EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
                finish();
                break;
            case R.id.tv_tab_back:
                EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
                finish();
                break;
        }
    }

}
