/*
 * Shows the result of a completed transfer. It titles the page, shows the amount passed in the
 * launching Intent's "amount" extra, and on either the back tab or the next-step button posts two
 * DreamLifeEvent messages to the default EventBus and closes.
 */
package com.obvato.idealhome.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.DreamLifeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 转账交易 - 付款结果
 */

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("付款结果");

        Bundle bundle = getIntent().getExtras();
        // The amount is shown exactly as the sender put it into the extra, only prefixed with the
        // yuan sign, so "12.50" appears as "￥12.50".
        String money = bundle.getString("amount");
        tvMoney.setText("￥"+money);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.next_step, R.id.tv_tab_back})
    public void onClick(View view) {

        // Both buttons take the same path, so leaving this screen by either route notifies
        // subscribers the same way.
        switch (view.getId()) {

            case R.id.next_step:
                // Only the numeric code differs between the two events (51 then 64). Both are
                // posted before finish() so they go out while this screen is still open.
                EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
                EventBus.getDefault().post(new DreamLifeEvent("", 64, "", ""));
                finish();
                break;
            case R.id.tv_tab_back:
                EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
                EventBus.getDefault().post(new DreamLifeEvent("", 64, "", ""));
                finish();
                break;
        }
    }
}
