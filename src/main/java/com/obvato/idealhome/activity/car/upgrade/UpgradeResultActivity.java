/*
 * Shows the outcome of a car upgrade. onCreate opens a red packet dialog when the intent carries a
 * LabaBean under "laba", and loads the session's user info. initViews puts the result text from
 * the intent in the first text view. The back and OK clicks each log one event to TCAgent and to
 * Analytics, adding the phone number when user info is known. OK then opens CarActivity with the
 * house id and name passed on, and the go-my view posts CarGuardEvent and closes the screen.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.v2.CarActivity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpgradeResultActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_car_ipgrade_result_t1)
    TextView tvCarIpgradeResultT1;
    @BindView(R.id.btn_car_upgrade_result_ok)
    Button btnCarUpgradeResultOk;
    @BindView(R.id.ll_car_upgrade_result_gomy)
    LinearLayout llCarUpgradeResultGomy;

    private String resultText;
    private UserSession userManager;
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    // Shown when the intent carries a LabaBean
    OpenedRedPacketDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_result);
        ButterKnife.bind(this);
        // The intent must carry extras, since getExtras() is dereferenced; a missing "laba" entry
        // only skips the dialog.
        LabaBean labaBean = (LabaBean) getIntent().getExtras().getSerializable("laba");
        if (labaBean != null) {
            dialog = new OpenedRedPacketDialog(UpgradeResultActivity.this);
            dialog.setData("", "2", labaBean.getMessage(), labaBean.getScore(), labaBean.getType());
            dialog.show();
        }
        userManager = UserSession.getInstance(appContext);
        // userInfo may be null, so onClick adds "mobile" only when it is present.
        userInfo = userManager.getUserInfoBean();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        resultText = getIntent().getStringExtra("");
        tvCarIpgradeResultT1.setText(resultText);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.ll_car_upgrade_result_gomy, R.id.btn_car_upgrade_result_ok})
    public void onClick(View v) {
        // One map per click, filled only by the back and OK branches and passed to both analytics
        // calls.
        Map map = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_tab_back:
                map.put("stage", "");
                if (userInfo != null) {
                    map.put("mobile", userInfo.getPhoneNumber());
                }
                TCAgent.onEvent(appContext, "", "", map);
                Analytics.onEvent(appContext, "", "", map);
                finish();
                break;
            case R.id.ll_car_upgrade_result_gomy:
                EventBus.getDefault().post(new CarGuardEvent());
                finish();
                break;
            case R.id.btn_car_upgrade_result_ok:
                map.put("stage", "");
                if (userInfo != null) {
                    map.put("mobile", userInfo.getPhoneNumber());
                }
                TCAgent.onEvent(appContext, "", "", map);
                Analytics.onEvent(appContext, "", "", map);

                Bundle bundle = new Bundle();
                // Missing house values become "" through the getString defaults, so CarActivity
                // always receives both keys.
                bundle.putSerializable("house_id", getIntent().getExtras().getString("house_id", ""));
                bundle.putSerializable("house_name", getIntent().getExtras().getString("house_name", ""));
                openActivity(CarActivity.class, bundle);
                finish();
                break;
        }
    }

    /**
     * Bound to the same go-my view; it runs right after onClick(View) on each click and has no
     * body.
     */
    @OnClick(R.id.ll_car_upgrade_result_gomy)
    public void onClick() {
    }

}
