/*
 * Launch screen. It goes full screen, posts the agent request for the server address at once, and
 * chooses a route from stored state. A first launch goes to the guide pages. A stored server goes
 * to TestMainActivity after 2 seconds. No stored server but a connection waits for the reply by
 * setting navigateOnResult. No stored server and no connection goes to NoneNetworkActivity.
 * onSuccess stores any returned address in "SERVER" and HOST_URL, but it navigates only when
 * navigateOnResult is set. Each launch also resets three preference flags and starts a user info
 * fetch.
 */
package com.obvato.idealhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.ServiceUrlBean;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.config.ApiPaths;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.NetworkUtils;
import com.brabevel.common.utils.StringUtils;

import java.util.Map;

/**
 * 启动页
 */
public class StartPageActivity extends BaseActivity {

    /**
     * Preference keys. hasFirstKey marks that the guide pages were already shown.
     */
    private final static String hasFirstKey = "HAS_FIRST";
    private final static String firstEnterKey = "FIRST_ENTER";
    private final static String recordMimeKey = "RECORD_MIME";
    private final static String openAnimKey = "OPEN_ANIM";
    private final static String sipServerStatusKey = "SIP_SERVER_STATUE";

    /**
     * Read in onCreate before initStartup, whose branches all depend on it.
     */
    boolean hasFirst;
    String serverUrl;
    private UserSession userInfoManager;
    // 是否获取服务器之后再跳转
    boolean navigateOnResult;
    /**
     * Carries the delayed jump to TestMainActivity; onDestroy clears it.
     */
    private final Handler startHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // SYSTEM_UI_FLAG_LOW_PROFILE dims the system bars; the decor view flags set below also
        // hide them.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_page);

        setHeadBarVisible(false);
        // Hide the status bar.
        //隐藏虚拟Nav按钮
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //是否存在
        hasFirst = PrefsUtils.getBoolean(this,hasFirstKey);
        // initStartup may call finish() or schedule navigation, so the user info fetch and flag
        // writes below still run after it.
        initStartup();
        userInfoManager = UserSession.getInstance(this);
        userInfoManager.fetchUserInfo();
        // 录制开关默认打开
        PrefsUtils.putBoolean(this,recordMimeKey,true);
        // 动画默认打开
        PrefsUtils.putBoolean(this,openAnimKey,true);
        // sip服务器状态默认关闭
        PrefsUtils.putBoolean(this,sipServerStatusKey,false);
    }

    @Override
    protected void onSuccess(String response, String msg) {
        super.onSuccess(response, msg);
        ServiceUrlBean bean = JSONHelper.getObject(response, ServiceUrlBean.class);
        // The toast is shown in every case; leaving this screen happens only when launch is
        // waiting for this reply.
        if (bean == null) {
            ToastUtils.showShortToast(this,"服务器异常");
            if (navigateOnResult) {
                startActivity(new Intent(this, NoneNetworkActivity.class));
                finish();
            }
        } else {
            // An empty reply falls back to the stored address. When navigateOnResult is set, that
            // stored value was empty at launch, so this usually ends at NoneNetworkActivity.
            if (bean.getData() == null || StringUtils.isEmpty(bean.getData().getProServer())) {
                serverUrl = PrefsUtils.getString(this,"SERVER");
                if (!TextUtils.isEmpty(serverUrl)) {
                    ServerConfig.HOST_URL = serverUrl;
                } else {
                    if (navigateOnResult) {
                        startActivity(new Intent(this, NoneNetworkActivity.class));
                        finish();
                    }
                }
            } else {
                // This also runs while the 2-second jump is pending, so a reply within that time
                // replaces HOST_URL before TestMainActivity opens.
                PrefsUtils.putString(this,"SERVER",
                        bean.getData().getProServer());
                ServerConfig.HOST_URL = bean.getData().getProServer();
                if (navigateOnResult) {
                    startActivity(new Intent(this, TestMainActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    protected void onFailure(String response, String msg) {
        super.onFailure(response, msg);
        // A failed request only changes the screen when launch is waiting for it; on the timer
        // path the stored address is kept.
        if (navigateOnResult) {
            startActivity(new Intent(this, NoneNetworkActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks stops the delayed jump from starting TestMainActivity after
        // this screen is destroyed.
        startHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initStartup() {
        Map<String, String> params = ApiRequestParams.buildParams(this);
        params.put("gmode", ApiPaths.DEFAULT_TYPE);
        String url = AppConstants.BASE_URL + "agent/agent";
        // The request is posted before routing, so it runs on every branch, including those that
        // finish at once.
        postRequest(url, params);
        serverUrl = PrefsUtils.getString(this,"SERVER");
        //初次使用，进入引导页
        if (!hasFirst ) {
            Intent intent = new Intent(StartPageActivity.this, GuidePagesActivity.class);
            startActivity(intent);
            // Saving the flag means the guide pages appear only on the first launch.
            PrefsUtils.putBoolean(this,hasFirstKey,true);
            // 关闭启动页
            finish();
            //不是初次使用，非第一次进入并且sharePreference服务器存在，进入主页，留时2秒
        } else if (hasFirst && StringUtils.isNotEmpty(serverUrl)) {
            ServerConfig.HOST_URL = serverUrl;
            startHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StartPageActivity.this, TestMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2 * 1000);
            //不是初次使用，sharePreference服务器不存在，等请求结果返回后再跳转
        }else if (hasFirst && StringUtils.isEmpty(serverUrl) && NetworkUtils.isNetworkConnected(getApplicationContext())){
            navigateOnResult = true;
        } else if (hasFirst && StringUtils.isEmpty(serverUrl) && !NetworkUtils.isNetworkConnected(getApplicationContext())){
            Intent intent = new Intent(StartPageActivity.this, NoneNetworkActivity.class);
            startActivity(intent);
            // A fade transition into the retry screen.
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            finish();
        }
    }
}
