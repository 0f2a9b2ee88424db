/*
 * Shows the result screen after a resident's identity check passes. It fills the city, a masked
 * name and a masked ID number from intent extras, and it can pop up a result dialog. It also
 * starts a user-info refresh whose EventBus reply hides the loading indicator. Both buttons and
 * the back key leave for another activity and finish this one. A Handler turns message codes into
 * actions: hide loading, clear the login and restart the main activity, or start a logout request
 * whose success posts back to the same Handler. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.me.door.DoorControlV2Activity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditSucceActivity extends BaseActivity {
    private RequestHelper loadingHelper;
    private OpenedRedPacketDialog resultDialog;
    private int nextPage;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.iv_idvalidate_vip_basis_touxiang)
    ImageView ivIdvalidateVipBasisTouxiang;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.rl_touxian)
    RelativeLayout rlTouxian;
    @BindView(R.id.tv_select_site_city)
    TextView tvSelectSiteCity;
    @BindView(R.id.ll_select_site_shengshi)
    LinearLayout llSelectSiteShengshi;
    @BindView(R.id.tv_select_site_district)
    TextView tvSelectSiteDistrict;
    @BindView(R.id.ll_select_site_xiaoqu)
    LinearLayout llSelectSiteXiaoqu;
    @BindView(R.id.tv_select_site_floor)
    TextView tvSelectSiteFloor;
    @BindView(R.id.ll_select_site_loudong)
    LinearLayout llSelectSiteLoudong;
    @BindView(R.id.iv_select_site_xyzk)
    LinearLayout ivSelectSiteXyzk;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.iv_select_site_lqzx)
    LinearLayout ivSelectSiteLqzx;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.textView15)
    TextView textView15;
    @BindView(R.id.iv_select_site_sqjr)
    LinearLayout ivSelectSiteSqjr;
    @BindView(R.id.iv_select_site_dzmj)
    LinearLayout ivSelectSiteDzmj;
    @BindView(R.id.tv_add_house)
    TextView tvAddHouse;
    @BindView(R.id.tv_go_use)
    TextView tvGoUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_vip_basis2);
        ButterKnife.bind(this);
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // loadingHelper is created only here; onUserInformation, the Handler and ResponseHandler
        // all call it, so they depend on initViews having run.
        loadingHelper = new RequestHelper(this);
        tvTabTitle.setText("住户实名认证");
        // The loading indicator and the user-info fetch start only when the network check passes;
        // onUserInformation hides the indicator again.
        if (loadingHelper.checkNetwork()) {
            loadingHelper.showLoading();
            UserSession.getInstance(this).fetchUserInfo();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tvSelectSiteCity.setText(extras.getString("city"));
            // Expects a non-empty "name" extra: the first character is replaced by "*", so "ABC"
            // shows as "*BC".
            tvSelectSiteDistrict.setText("*" + extras.getString("name").substring(1, extras.getString("name").length()));
            // IDs longer than four characters use maskIdCard and shorter ones use maskIdCardShort.
            // For example, an 18-character ID takes the first branch and a 4-character one takes
            // the second.
            if (extras.getString("idNo").length() > 4) {
                tvSelectSiteFloor.setText(StringUtils.maskIdCard(extras.getString("idNo")));
            } else {
                tvSelectSiteFloor.setText(StringUtils.maskIdCardShort(extras.getString("idNo")));
            }
            // 显示弹出框
            if (!TextUtils.isEmpty(extras.getString("message"))){
                // The dialog is built only when a "message" extra is present and non-empty; the
                // "score" and "type" extras are passed through as they are.
                resultDialog = new OpenedRedPacketDialog(this);
                resultDialog.setData("凤凰会", "2", extras.getString("message"), extras.getString("score"), extras.getString("type"));
                resultDialog.show();
            }
        }
    }

    /**
     * 监听登录、取回数据后的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInformation(UserInformationBean userInformationBean) {
        // The indicator is hidden whatever the outcome; any event other than "0000" shows the
        // bean's message as a toast.
        loadingHelper.hideLoading();
        if (!"0000".equals(userInformationBean.getEvent())) {
            ToastUtils.showShortToast(getApplicationContext(), userInformationBean.getMessage());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_add_house, R.id.tv_go_use})
    public void onClick(View view) {
        Bundle bundle;
        // Both bound buttons arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.tv_add_house: //我要添加房屋
                bundle = new Bundle();
                Intent intent = new Intent(appContext, DoorControlV2Activity.class);
                // The door-control screen receives "type" = "1" in its extras.
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing means the back key from the next screen does not return here.
                finish();
                break;
            case R.id.tv_go_use: // 立即使用
                nextPage = 1;
                openActivity(TestMainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    // 监听手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens TestMainActivity and finishes this screen, and the event is then
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivity(TestMainActivity.class);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * messages posted from network callbacks are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 18 is posted by ResponseHandler.onValue.
                case 18:
                    loadingHelper.hideLoading();
                    break;
                // Code 20 is posted by logout() after a "0000" reply; a login status of "0" takes
                // the else branch and only shows a toast.
                case 20: // 退出登录
                    if (!"0".equals(UserSession.getInstance(AuditSucceActivity.this).getLoginStatus())) {
                        UserSession.getInstance(AuditSucceActivity.this).clearLoginInfo();
                        // The session and the application's activity list are cleared before
                        // TestMainActivity starts with "loginOut" set to true.
                        BaseApplication.activitys.clear();
                        // The no-network toast is only a notice; the restart goes ahead either
                        // way.
                        if (!NetworkUtils.isNetworkAvailable(appContext)) {
                            ToastUtils.showShortToast(appContext, "无网络链接");
                        }
                        Intent intent = new Intent(appContext, TestMainActivity.class);
                        intent.putExtra("loginOut", true);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(appContext, "您未登陆", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 24:
                    // Code 24 starts the logout request, whose success comes back here as code 20.
                    logout();
                    break;
            }
        }
    };
    /**
     * 退出登录
     */
    private void logout() {
        String url = ServerConfig.getApiV5Url() + "user/logout"; // 退出登录
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        HttpUtils.HttpCallback<JsonResult> httpCallback = new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult returnObj) {
                // A null result and a non-"0000" event each end with a toast; only "0000" posts
                // code 20, so the session is cleared inside the Handler.
                if (returnObj != null) {
                    if ("0000".equals(returnObj.getEvent())) {
                        Message message = Message.obtain();
                        message.what = 20;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(appContext, returnObj.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        };
        HttpUtils.post(url, params, httpCallback);
    }

    /**
     * Passed to work that reports back through ReadyCallback. onValue hides the indicator by
     * posting code 18 to the Handler, while onText calls hideLoading directly on the thread it is
     * called from; onReady does nothing.
     */
    public class ResponseHandler implements ReadyCallback {
        @Override
        public void onReady() {

        }

        @Override
        public void onValue(Object value) {
            Message message = Message.obtain();
            message.what = 18;
            handler.sendMessage(message);
        }

        @Override
        public void onText(String text) {
            loadingHelper.hideLoading();
        }
    }

}
