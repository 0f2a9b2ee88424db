/*
 * Intro page for changing the bound phone. It shows the account's current number from the shared
 * UserSession and offers a next step that opens ReplaceMobPhoneNumActivity.
 */
package com.obvato.idealhome.activity.me.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.utils.UserSession;

/**
 * ClassName    : TipPhoneNumberActivity
 * PackageName  : com.obvato.idealhome.activity.me.info
 * Description  : 修改绑定手机的提示页
 */
public class TipPhoneNumberActivity extends BaseActivity {
    private UserSession userManager;
    private UserInformationBean.DataBean.UserInfoBean userInfo;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_phone);
    }

    @Override protected void initViews(){
        userManager = UserSession.getInstance(appContext);
        // Reads the cached user info once while the views are set up, so the number shown is not
        // refreshed while this page stays open.
        userInfo = userManager.getUserInfoBean();

        tvTabTitle.setText("我的信息");
        tvPhoneNumber.setText(userInfo.getPhoneNumber());
    }

    @Override protected void initData(){

    }

    @OnClick({R.id.tv_tab_back,R.id.next_step})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.next_step:
                // This page finishes right after opening the replace screen, so backing out of
                // that screen does not return here.
                openActivity(ReplaceMobPhoneNumActivity.class);
                finish();
                break;
        }
    }
}
