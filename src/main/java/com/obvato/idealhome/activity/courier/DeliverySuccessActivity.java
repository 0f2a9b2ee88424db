/*
 * Result screen with two actions: one opens OrderMeActivity with the order list, the other closes
 * this screen. It adds itself to BaseApplication's activity tracking in onCreate and removes
 * itself in onDestroy, so each instance is tracked only while it is alive.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.brabevel.common.basepage.BaseActivity;

public class DeliverySuccessActivity extends BaseActivity {
    private TextView checkOrderView;
    private TextView backHomeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_post_success);
        setRightText("寄快递");

        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.destroyActivityByActivityName(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check_order:
                Intent orderIntent = new Intent(this, OrderMeActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.tv_back_home:
                // Only this screen is closed, so the user comes back to whatever activity lies
                // beneath it in the back stack.
                finish();
                break;
        }
    }
}
