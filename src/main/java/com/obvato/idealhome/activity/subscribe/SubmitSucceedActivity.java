/*
 * Shows the confirmation after an appointment order is submitted. It reads the amount, order state
 * and optional description from the launching intent's extras and fills the bound views, then
 * handles the three buttons. initViews reads the bound views, so it depends on ButterKnife.bind
 * having run in onCreate first. The order state saved there decides which order list tab the
 * go-to-orders button opens.
 */
package com.obvato.idealhome.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.base.BaseActivity;

/***
 * @描述：提交预约成功
 *
 */
public class SubmitSucceedActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_subscribe_money)
    TextView tvSubscribeMoney;
    @BindView(R.id.ll_title_zhifu)
    LinearLayout llTitleZhifu;
    @BindView(R.id.tv_attention_matter)
    TextView tvAttentionMatter;
    @BindView(R.id.ll_title_zhifu2)
    LinearLayout llTitleZhifu2;
    @BindView(R.id.tv_go_subscribe)
    TextView tvGoSubscribe;
    @BindView(R.id.tv_go_home_page)
    TextView tvGoHomePage;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    private String orderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_submit_succeed);
        // Binding must follow setContentView, or the views it looks up by ID do not exist yet.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("订单预约成功");
        // The intent is expected to carry extras holding money as an int, plus orderState and
        // orderDesc as strings.
        Bundle extras = getIntent().getExtras();
        // A missing money key reads as 0. For example, money 199 is shown as "¥ 199".
        tvSubscribeMoney.setText("¥ " + extras.getInt("money"));
        orderState = extras.getString("orderState");

        // A null or empty description hides the second block entirely instead of showing an empty
        // notice.
        if (TextUtils.isEmpty(extras.getString("orderDesc"))) {
            llTitleZhifu2.setVisibility(View.GONE);
        } else {
            llTitleZhifu2.setVisibility(View.VISIBLE);
            String order_desc = extras.getString("orderDesc");
            tvAttentionMatter.setText(order_desc);
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_go_subscribe, R.id.tv_go_home_page})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_go_subscribe:
                Intent intent1 = new Intent(appContext, MeOrdersActivity.class);
                Bundle bundle1 = new Bundle();
                // The state is mapped to a list tab: "0" gives type "1", "1" gives "2" and "2"
                // gives "3". Any other state, including null, puts no type into the bundle.
                if ("0".equals(orderState)) {
                    bundle1.putString("type", "1");
                } else if ("1".equals(orderState)) {
                    bundle1.putString("type", "2");
                } else if ("2".equals(orderState)) {
                    bundle1.putString("type", "3");
                }
                intent1.putExtras(bundle1);
                startActivity(intent1);
                // Finishing here means pressing back from the orders screen does not return to
                // this confirmation.
                finish();
                break;

            case R.id.tv_go_home_page:
                // Going home only closes this screen, so whatever activity lies beneath becomes
                // visible again.
                finish();
                break;
        }
    }
}
