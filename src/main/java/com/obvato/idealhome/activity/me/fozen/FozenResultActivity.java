/*
 * Shows the outcome of freezing or unfreezing the account wallet. onCreate reads the integer extra
 * "type", which defaults to 1. onResume shows the freeze texts and image when it is 1 and the
 * unfreeze ones otherwise. The done button and the back tab both refresh the session's user info,
 * post event code 51 (plus 71 after a freeze) on the default EventBus, and close the screen.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户冻结／解冻的执行结果界面，通过type的不同展示不同的结果界面
 */
public class FozenResultActivity extends BaseActivity {

    @BindView(R.id.tv_me_fozen_res_t1)
    TextView t1;
    @BindView(R.id.tv_me_fozen_res_t2)
    TextView t2;
    @BindView(R.id.iv_me_fozen_res_img)
    ImageView ivPhoto;
    @BindView(R.id.tv_tab_title)
    TextView tv_tab_title;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    /**
     * 1 means freeze; refreshView and both click handlers treat any other value, such as 0 or 2,
     * as unfreeze.
     */
    int resultType = 1;


    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fozenwallet_result);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        resultType = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onResume() {
        // resultType was already read in onCreate, which runs before onResume, so the chosen texts
        // match the intent.
        refreshView();
        super.onResume();
    }

    void refreshView() {
        if (resultType == 1) {
            tv_tab_title.setText("冻结钱包");
            ivPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.wo_dj_djcg));
            t1.setText("账户钱包冻结成功");
            t2.setText("您的账户钱包已暂停使用");
        } else {
            tv_tab_title.setText("解冻钱包");
            ivPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.wo_jd_jdcg));
            t1.setText("账户解冻账成功");
            t2.setText("您的账户钱包已恢复使用");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_me_fozen_done)
    void doneClicked() {
        UserSession.getInstance(this).fetchUserInfo();
        // Event 51 is posted for both outcomes; 71 follows only when resultType is 1.
        EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
        if (resultType == 1) {
            EventBus.getDefault().post(new DreamLifeEvent("", 71, "", ""));
        }
        finish();
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        UserSession.getInstance(this).fetchUserInfo();
        EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
        if (resultType == 1) {
            EventBus.getDefault().post(new DreamLifeEvent("", 71, "", ""));
        }
        finish();
    }
}
