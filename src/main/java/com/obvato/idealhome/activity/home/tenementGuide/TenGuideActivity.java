/*
 * Shows a menu of five guide rows, each of which passes a different activity class to
 * openActivity, along with a back view that closes the screen. Page start and page end are
 * reported to both TCAgent and Analytics, in onCreate and onDestroy, under one shared page name.
 * initViews sends one page-view event that carries that name and the signed-in user's phone
 * number.
 */
package com.obvato.idealhome.activity.home.tenementGuide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 物业办事指南
 */
public class TenGuideActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ll_shoulou)
    LinearLayout llShoulou;
    @BindView(R.id.ll_wuye)
    LinearLayout llWuye;
    @BindView(R.id.ll_yezhu)
    LinearLayout llYezhu;
    @BindView(R.id.ll_dangxian)
    LinearLayout llDangxian;
    @BindView(R.id.ll_zhuangshi)
    LinearLayout llZhuangshi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ten_guide);
        ButterKnife.bind(this);
        // The page name used here matches the one in the onPageEnd calls made in onDestroy.
        TCAgent.onPageStart(appContext, "物业办事指南");
        Analytics.onPageStart(appContext, "物业办事指南");
    }

    @Override
    protected void initViews() {
        // The displayed title is shorter than the page name that is reported to the two analytics
        // services.
        tvTabTitle.setText("物业指南");
        Map map = new HashMap();
        map.put("pageName", "物业办事指南");
        // The phone number is read from the current UserSession, so its user info bean must be
        // available by the time this runs.
        map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "页面浏览", "页面名", map);
        Analytics.onEvent(appContext, "页面浏览", "页面名", map);
    }

    @Override
    protected void initData() {


    }



    @OnClick({R.id.tv_tab_back, R.id.ll_shoulou, R.id.ll_wuye, R.id.ll_yezhu, R.id.ll_dangxian, R.id.ll_zhuangshi})
    public void onClick(View view) {
        // Only the six ids listed in @OnClick have listeners that lead here; any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.ll_shoulou:
                openActivity(FloorProcedActivity.class);
                break;
            case R.id.ll_wuye:
                openActivity(NameManageActivity.class);
                break;
            case R.id.ll_yezhu:
                openActivity(OwnerCardActivity.class);
                break;
            case R.id.ll_dangxian:
                openActivity(ProjectconActivity.class);
                break;
            case R.id.ll_zhuangshi:
                openActivity(FitmentRepairActivity.class);//装饰装修
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "物业办事指南");
        Analytics.onPageEnd(appContext, "物业办事指南");
    }
}
