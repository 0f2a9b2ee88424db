/*
 * Shows a prompt before the car upgrade flow and, on confirm, records an analytics event and moves
 * on to CarActivity. onCreate reads the cached user info from UserSession so the confirm handler
 * can attach the phone number. initViews keeps the intent extras so they can be forwarded
 * unchanged. PromptCountDownTimer updates the confirm button on each tick and makes it clickable
 * again when it finishes.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.v2.CarActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 升级车型前提示界面
 */
public class UpgradeCarPromptActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.btn_car_upgrade_prompt_ok)
    Button btnCarUpgradePromptOk;

    private Bundle extras;
    private PromptCountDownTimer countDownTimer;
    private UserSession userManager;
    /**
     * May be null when the session holds no user. The confirm handler then sends the event without
     * a mobile entry.
     */
    private UserInformationBean.DataBean.UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_prompt);
        ButterKnife.bind(this);
        userManager = UserSession.getInstance(appContext);
        userInfo = userManager.getUserInfoBean();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        extras = this.getIntent().getExtras();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.btn_car_upgrade_prompt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_car_upgrade_prompt_ok://确定
                // The same map goes to both TCAgent and Analytics, so both receive identical
                // properties.
                Map map = new HashMap<>();
                map.put("stage", "");
                if(userInfo!=null){
                    map.put("mobile", userInfo.getPhoneNumber());
                }
                TCAgent.onEvent(appContext, "", "", map);
                Analytics.onEvent(appContext, "", "", map);
                // Extras are forwarded only when the caller supplied some. Either way this prompt
                // finishes, so going back from CarActivity skips it.
                if (extras != null) {
                    openActivity(CarActivity.class, extras);
                } else {
                    openActivity(CarActivity.class);
                }
                finish();
                break;
        }
    }
    /**
     * An inner class rather than a static one, so that it can reach the button field.
     */
    class PromptCountDownTimer extends CountDownTimer {

        public PromptCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnCarUpgradePromptOk.setText("");
            btnCarUpgradePromptOk.setClickable(true);
            btnCarUpgradePromptOk.setBackgroundColor(Color.parseColor("#ffda44"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 5400 ms left, integer division gives 5, so the button shows 5 and
            // stays unclickable until onFinish.
            btnCarUpgradePromptOk.setClickable(false);
            btnCarUpgradePromptOk.setText(""+millisUntilFinished/1000+"");
        }
    }
}
