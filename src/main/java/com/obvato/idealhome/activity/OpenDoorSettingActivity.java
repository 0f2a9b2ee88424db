/*
 * Shows the door-opening settings for one house, passed in the intent extras under "house_info": a
 * cloud switch set from its sipSwitch flag, and its validity date. Toggling the switch posts state
 * "1" or "0" for that house to sip/editDoorSwitch. Any non-empty reply asks UserSession to fetch
 * user info again. Separately, each UserInformationBean event received over EventBus makes
 * refreshHouseInfo apply or clear the SIP configuration through SipManager. The tip and door group
 * sections are shown only when the user's ap0006 flag is "1" and the house's community is in
 * SipManager's community list. Two rows open a help page and the feedback screen.
 */
package com.obvato.idealhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.CommunityServerBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.SipManager;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.RequestHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.StringUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 开门设置
 */
public class OpenDoorSettingActivity extends BaseActivity {
    private LinearLayout tipLayout;
    private LinearLayout doorGroupLayout;
    private SwitchButton switchButton;
    private UserSession userInfoManager;
    /**
     * Set only from the intent extras; the switch listener and the community check both
     * dereference it.
     */
    private UserInformationBean.DataBean.HouseinfolistBean houseInfo;//列表选中的房子信息
    /**
     * The house SipManager picks from the user's whole house list, which can differ from
     * houseInfo.
     */
    private UserInformationBean.DataBean.HouseinfolistBean currentHouse;
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door_setting);
        // Concatenating "" turns a missing extra into the text "null" instead of passing null to
        // the title.
        setHeadTitle(getIntent().getStringExtra("address")+"");
    }

    private TextView validityText;
    /**
     * 常见问题url
     */
    private String commonProblemUrl = "https://app.example/wap/dist/index.html#/page002000001";
    @Override
    protected void initViews() {
        super.initViews();
        // The isRegistered check keeps this activity from being registered twice if initViews runs
        // again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        context = this;
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        doorGroupLayout = (LinearLayout) findViewById(R.id.ll_door_gp);
        switchButton = (SwitchButton) findViewById(R.id.sb_cloud_switch);
        validityText = (TextView) findViewById(R.id.tv_validity_date);
        // Both rows are routed to this class's onClick override through the base class listener.
        findViewById(R.id.common_problem_layout).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        userInfoManager = UserSession.getInstance(this);//UserSession含有UserInfomationBean的单例
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseInfo = (UserInformationBean.DataBean.HouseinfolistBean) bundle.getSerializable("house_info");
            // Any value other than "1", including null, leaves the switch off.
            if ("1".equals(houseInfo.getSipSwitch())) {//开关状态，1开，0关
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            validityText.setText(houseInfo.getHouseValidity());//房子的有效期
        }
        // The listener is attached after the initial setChecked, so showing the stored state does
        // not send a request back to the server.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String houseId = houseInfo.getHouseid();
                if (isChecked) {
                    setDoorSwitch(houseId, "1");
                } else {
                    setDoorSwitch(houseId, "0");
                }
            }
        });
        //当前房子所在小区是否在小区列表中
        List<CommunityServerBean> list = SipManager.getInstance().getCommunityList(context);
        // With no community list, the method returns before the visibility code, so both sections
        // keep the visibility set in the layout.
        if (list == null){
            return;
        }
        boolean isCommunityId = false;
        // A linear scan that stops at the first community whose id matches the house's.
        for (CommunityServerBean data : list) {
            if (houseInfo.getCommunityId().equals(data.getCommunityId())) {
                isCommunityId = true;
                break;
            }
        }
        //用户开启该功能并且该房子所在小区在列表中时才显示
        if ("1".equals(userInfoManager.getUserInfoBean().getAp0006()) && isCommunityId) {
            tipLayout.setVisibility(View.VISIBLE);
            doorGroupLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
            doorGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置门禁打开开关
     */
    private void setDoorSwitch(String houseId, String state) {
        String loadurl = ServerConfig.getApiUrl() + "sip/editDoorSwitch";
        Map<String, String> params = ApiRequestParams.buildParams(this);
        params.put("houseid", houseId);
        params.put("state", state);
        RequestHelper requestHelper = new RequestHelper(this);
        // Without a network the request is skipped and no onSuccess or onFailure follows.
        boolean network = requestHelper.checkNetwork();//是否有网络
        if (network) {
            postRequest(loadurl, params);
        }
    }

    @Override
    protected void onSuccess(String response, String msg) {
        super.onSuccess(response, msg);
        // Only the emptiness of the response is checked, not its content, before user info is
        // fetched again.
        if (!StringUtils.isEmpty(response)) {
            userInfoManager.fetchUserInfo();
        }
    }

    @Override
    protected void onFailure(String response, String msg) {
        // Failures fall back to the base class handling only.
        super.onFailure(response, msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_problem_layout:
                startActivity(CommonProblemWebActivity.newIntent(OpenDoorSettingActivity.this, commonProblemUrl, "常见问题"));
                break;
            case R.id.feedback_layout:
                startActivity(new Intent(OpenDoorSettingActivity.this,FeedBackActivity.class));
                break;
        }
    }

    /**
     * 用户信息更新事件，刷新房子信息
     * @param userInfoBean
     */
    @Subscribe
    public void onUserInfoEvent(UserInformationBean userInfoBean) {
        // True for every non-null event; the ap0006 check only matters when the event is null.
        if (userInfoBean != null || !"1".equals(userInfoManager.getUserInfoBean().getAp0006())) {
            refreshHouseInfo();
        }
    }

    /**
     * 从用户的房子列表中查找房子，有则应用配置，无则清除配置
     */
    private void refreshHouseInfo() {
        // A null result means no house qualified, so any SIP configuration already applied is
        // removed instead.
        currentHouse = SipManager.getInstance().findSipHouse(userInfoManager.getHouseInfoList());
        if (currentHouse != null) {
            SipManager.getInstance().applySipConfig(context, currentHouse);
            SipManager.getInstance().bindCloudTalkService(context);
        } else {
            SipManager.getInstance().clearSipConfig(context);
        }
    }
}
