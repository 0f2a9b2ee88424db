/*
 * Hosts the app's main screen: a bottom bar of three fragment tabs (home, door opening, "me"),
 * where entering the door tab depends on the user's verification status in UserSession. onCreate
 * checks for a hot patch, starts the push service, registers for EventBus and asks for audio,
 * storage and camera permissions. It also posts two requests, the authorization count and the app
 * version, whose replies onSuccess routes by URL. A verified switch to the door tab also fetches
 * the SIP server list, which onSuccess stores and applies for the current house through
 * SipManager. BaseApplication.mainMenuIndex remembers the last home or "me" tab so that a refused
 * door switch can go back there.
 */
package com.obvato.idealhome.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UpdateBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.event.DwellMemRedEvent;
import com.obvato.idealhome.fragment.HomeFragment;
import com.obvato.idealhome.fragment.MeFragment;
import com.obvato.idealhome.fragment.OpenDoorFragmentV2;
import com.obvato.idealhome.service.PushReceiverService;
import com.obvato.idealhome.tinker.patch.PatchUpdater;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.SipManager;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CommonDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.AppUtils;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.PreferenceUtil;
import com.brabevel.common.utils.StringUtils;
import com.brabevel.common.widget.FragmentTabHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestMainActivity extends BaseActivity implements PermissionListener {

    public FragmentTabHost tabHost;
    private Context context;
    private UserSession userSession;

    /**
     * fragmentClasses, tabTitles and tabIcons are parallel arrays: the add loop and createTabView
     * read entry i of each for tab i, so all three must keep the same length and order.
     */
    private Class[] fragmentClasses = {HomeFragment.class, OpenDoorFragmentV2.class, MeFragment.class};

    /**
     * 底部导航名称
     */
    private String[] tabTitles = {"首页", "开门", "我的"};

    /**
     * 底部导航图标
     */
    private int[] tabIcons = {R.drawable.tab_home_selector, R.drawable.tab_open_door_selector, R.drawable.tab_user_selector};

    /**
     * Badge on the "me" tab; it is assigned only in createTabView for index 2, and the
     * authorization-count reply in onSuccess shows or hides it.
     */
    private ImageView redPointImage;

    /**
     * Holds the last dialog built, either a door-tab notice or the update prompt; each new dialog
     * replaces the reference.
     */
    private CommonDialog dialog;

    //sip server
    private UserInformationBean.DataBean.HouseinfolistBean currentHouse;
    /**
     * Time in ms of the first back press in the current exit attempt; 0 means no press is recorded
     * yet.
     */
    private long lastBackPressTime;

    /**
     * 权限
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected boolean isHeadBarShown() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);
        PatchUpdater.getInstance().checkPatch(getApplicationContext(), ServerConfig.getApiV5Url() + "common/patchVersion");//检查本地patch更新
        this.context = this;
        userSession = UserSession.getInstance(this);

        startService(new Intent(this, PushReceiverService.class));//启动推送服务
        //EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // This activity is the listener, so the result arrives in onPermissionGranted or
        // onPermissionDenied.
        new TedPermission(this)
                .setPermissionListener(this)
                .setPermissions(PERMISSIONS)
                .check();

        //get authorization info for red point
        Map<String, String> params = ApiRequestParams.buildParams(context);
        // The reply sets the red point on the "me" tab; see onSuccess.
        postRequest(ServerConfig.getApiBaseUrl() + "house/getAuthorizationNum", params);

        //version
        Map<String, String> param = ApiRequestParams.buildParams(context);
        // onSuccess compares the returned versionCode with the local one itself before it shows
        // any prompt.
        param.put("clientType", "0");
        param.put("version", "" + AppUtils.getVersionCode(context));
        param.put("channel", "");
        postRequest(ServerConfig.getApiV5Url() + "common/version", param);

        //初始化tabhost
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        // Tab fragments are placed into R.id.container through the support fragment manager.
        tabHost.setup(context, getSupportFragmentManager(), R.id.container);
        tabHost.getTabWidget().setDividerDrawable(null);

        try {//通过反射临时修改 mCurrentTab
            // Sets mCurrentTab to -2 while the tabs are added, using a field declared directly on
            // the tab host's own class; if the lookup or the write throws, the exception is
            // swallowed and setup goes on.
            Field f = tabHost.getClass().getDeclaredField("mCurrentTab");
            f.setAccessible(true);
            f.setInt(tabHost, -2);

        } catch (Exception e) {

        }
        // Each tab's title is also its tab id, so onTabChanged receives these same Chinese strings
        // and matches them literally.
        for (int i = 0; i < tabTitles.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }

        try {//通过反射临时修改 mCurrentTab
            // Once the tabs exist, mCurrentTab is set to -1, a value that matches no tab index,
            // before the setCurrentTab(0) below; a failure here is again ignored.
            Field f = tabHost.getClass().getDeclaredField("mCurrentTab");
            f.setAccessible(true);
            f.setInt(tabHost, -1);
        } catch (Exception e) {

        }
        //默认显示首页
        tabHost.setCurrentTab(0);
        // Starts at 0 to match the home tab shown first.
        BaseApplication.mainMenuIndex = 0;
        // The listener is attached only after the first setCurrentTab(0), so that first selection
        // runs none of the checks or requests below. Calls to setCurrentTab inside it re-enter it
        // for the target tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Map<String, String> params = ApiRequestParams.buildParams(context);
                switch (tabId) {
                    case "开门":
                        // Status "0" sends the user back to home and opens login; a status outside
                        // "0" to "3" matches no branch and leaves the door tab shown without any
                        // request.
                        if (userSession.getVerifyStatus().equals("0")) {
                            tabHost.setCurrentTab(0);
                            startActivity(new Intent(TestMainActivity.this, UserLoginActivity.class));
                        } else if (userSession.getVerifyStatus().equals("1")) { // 1:未认证过
                            DialogType dialogType = new DialogType();
                            dialogType.setContent("功能未开通，请先完成\n住户实名认证");
                            dialogType.setContentColor(R.color.red);
                            dialog = new CommonDialog(context, dialogType);
                            dialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                                @Override
                                public void onConfirm() {
                                    //显示选择房屋的界面
                                    Intent intent = new Intent(context, SelectHouseActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("type1", "2");
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                            // The door tab never writes mainMenuIndex, so it still names the tab
                            // the user left. Selecting that tab again undoes the door selection;
                            // any other value leaves the door tab shown behind the dialog.
                            if (BaseApplication.mainMenuIndex == 2) {
                                tabHost.setCurrentTab(2);
                            } else if (BaseApplication.mainMenuIndex == 0) {
                                tabHost.setCurrentTab(0);
                            }
                        } else if (userSession.getVerifyStatus().equals("2")) { //2:待审核
                            DialogType dialogType2 = new DialogType();
                            dialogType2.setContent("非常抱歉\n\n该功能暂时无法使用\n\n您的资料正在审核中\n\n请耐心等待");
                            dialogType2.setContentColor(R.color.red);
                            dialogType2.setOkBtnText("知道了");
                            dialog = new CommonDialog(context, dialogType2);
                            dialog.show();
                            if (BaseApplication.mainMenuIndex == 2) {
                                tabHost.setCurrentTab(2);
                            } else if (BaseApplication.mainMenuIndex == 0) {
                                tabHost.setCurrentTab(0);
                            }
                        } else if (userSession.getVerifyStatus().equals("3")) {//3:已认证
                            // Verified users refresh the badge count and fetch the SIP server
                            // list, which onSuccess saves and applies; the session is refreshed in
                            // the same pass.
                            postRequest(ServerConfig.getApiBaseUrl() + "house/getAuthorizationNum", params);
                            postRequest(ServerConfig.getApiUrl() + "sip/getServerIp", params);
                            userSession.refresh();
                        }
                        break;
                    case "我的":
                        // This is written before the status check. For a logged-out user it is
                        // briefly 2, until setCurrentTab(0) re-enters this listener as "首页" and
                        // writes 0 again.
                        BaseApplication.mainMenuIndex = 2;
                        if (userSession.getVerifyStatus().equals("0")) {
                            tabHost.setCurrentTab(0);
                            startActivity(new Intent(TestMainActivity.this, UserLoginActivity.class));
                        }
                        break;
                    case "首页":
                        BaseApplication.mainMenuIndex = 0;
                        // Only verified users refresh the badge when returning home.
                        if (userSession.getVerifyStatus().equals("3")) {
                            postRequest(ServerConfig.getApiBaseUrl() + "house/getAuthorizationNum", params);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Selecting a tab by index 0 to 2 here still goes through onTabChanged and its verification
     * checks.
     */
    public void switchTab(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * tab导航栏布局
     *
     * @param index 图标index
     * @return tab导航view
     */
    private View createTabView(int index) {
        LayoutInflater inflater = LayoutInflater.from(TestMainActivity.this);
        View view = null;

        // Index 2 and the default branch use the standard layout, but only index 2 keeps its red
        // point view; index 1 uses the centre layout.
        if (index == 2) {
            //"我的"红色小圆点
            view = inflater.inflate(R.layout.tab_bottom_nav, null);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            redPointImage = (ImageView) view.findViewById(R.id.red_point_img);
            icon.setImageResource(tabIcons[index]);
            TextView title = (TextView) view.findViewById(R.id.tv_icon);
            title.setText(tabTitles[index]);

        } else if (index == 1) {
            view = inflater.inflate(R.layout.tab_bottom_center_nav, null);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            icon.setImageResource(tabIcons[index]);
            TextView title = (TextView) view.findViewById(R.id.tv_icon);
            title.setText(tabTitles[index]);

        } else {
            view = inflater.inflate(R.layout.tab_bottom_nav, null);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);

            icon.setImageResource(tabIcons[index]);
            TextView title = (TextView) view.findViewById(R.id.tv_icon);
            title.setText(tabTitles[index]);
        }
        return view;
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // Each denied permission is matched by a substring of its name and gets its own long toast
        // naming the feature; a name matching none of the three is skipped.
        for (String permission : deniedPermissions) {
            if (permission.indexOf("RECORD_AUDIO") != -1)
                ToastUtils.showLongToast(context, getString(R.string.permission_denied_warn_head) + " '录音' " + getString(R.string.permission_denied_warn_foot));
            else if (permission.indexOf("WRITE_EXTERNAL_STORAGE") != -1)
                ToastUtils.showLongToast(context, getString(R.string.permission_denied_warn_head) + " '读写手机存储' " + getString(R.string.permission_denied_warn_foot));
            else if (permission.indexOf("CAMERA") != -1)
                ToastUtils.showLongToast(context, getString(R.string.permission_denied_warn_head) + " '摄像头功能' " + getString(R.string.permission_denied_warn_foot));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loginOut always returns to home. Otherwise home is selected unless setSwitchFragm is
        // true, which is the only case that keeps the current tab.
        if (intent.getBooleanExtra("loginOut", false)) {
            tabHost.setCurrentTab(0);
        } else {
            if (!intent.getBooleanExtra("setSwitchFragm", false)) {
                tabHost.setCurrentTab(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing notifications and stopping the push service undo the start made in onCreate.
        cn.jpush.android.api.JPushInterface.clearAllNotifications(getApplicationContext());
        stopService(new Intent(this, PushReceiverService.class));
        // The flag is cleared before the kill so that the next destroy does not kill again. Ending
        // this process and Tinker's other processes makes the next launch start fresh with the
        // installed patch.
        if (PreferenceUtil.getBoolean(context, "LOAD_PATCH_SUCCESS", false)) {//如果安装了tinker补丁
            PreferenceUtil.putBoolean(context, "LOAD_PATCH_SUCCESS", false);
            ShareTinkerInternals.killAllOtherProcess(getApplicationContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onSuccess(String result, String url) {
        super.onSuccess(result, url);
        // Empty bodies are dropped. Other replies are routed by URL: an exact match for the
        // version and authorization count, a substring match for the SIP list.
        if (StringUtils.isEmpty(result)) {
            return;
        }
        if (url.equals(ServerConfig.getApiV5Url() + "common/version")) {
            final UpdateBean update = JSONHelper.getObject(result, UpdateBean.class);
            // The dialog is built for any "0000" reply but shown only when the server's
            // versionCode is higher: server 12 against local 11 shows it, and 11 against 11 does
            // not.
            if (update != null && update.getEvent().equals("0000")) {
                DialogType dialogType = new DialogType();
                dialogType.setSecondTitle("确定更新吗？");
                dialogType.setSecondColor(R.color.gray_5d5d5d);
                dialogType.setContent(update.getData().getReason());
                dialogType.setCancelBtnText("取消");
                dialogType.setOkBtnText("确定");
                dialog = new CommonDialog(context, dialogType);
                dialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        // With an empty download URL, confirming starts nothing; a download that
                        // throws only shows an error toast.
                        if (StringUtils.isNotEmpty(update.getData().getAppDownLoadUrl())) {
                            try {
                                AppUtils.download(context, Uri.parse(update.getData().getAppDownLoadUrl()));
                                ToastUtils.showShortToast(context, "开始下载...");
                            } catch (Exception e) {
                                ToastUtils.showShortToast(context, "下载出错");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // versionCode is turned into text and parsed back to an int, so this works whether
                // the bean holds a number or numeric text.
                if (Integer.parseInt("" + update.getData().getVersionCode()) > AppUtils.getVersionCode(context)) {
                    dialog.show();
                }
            }

        } else if (url.equals(ServerConfig.getApiBaseUrl() + "house/getAuthorizationNum")) {
            JsonResult jr = JSON.parseObject(result, JsonResult.class);
            if ("0000".equals(jr.getEvent())) {
                // data is serialized to JSON again and parsed as GetResult, and authorizationNum
                // is serialized and parsed as an int the same way. A count of 3 shows the red
                // point, 0 hides it, and a negative value leaves it as it was.
                GetResult getResult = JSON.parseObject(JSON.toJSONString(jr.getData()), GetResult.class);
                int i = Integer.parseInt(JSON.toJSONString(getResult.getAuthorizationNum()));
                if (i > 0) {
                    redPointImage.setVisibility(View.VISIBLE);
                } else if (i == 0) {
                    redPointImage.setVisibility(View.GONE);

                }
            }
        }


        else if (url.contains("sip/getServerIp")) {
            JsonResult jr = JSON.parseObject(result, JsonResult.class);

            if ("0000".equals(jr.getEvent())) {
                // The list is saved before findHouse is called with the current house id;
                // updateSipServer then applies the house found or clears the SIP config when none
                // is found.
                SipManager.getInstance().saveServerList(context, JSON.toJSONString(jr.getData()));
                currentHouse = SipManager.getInstance().findHouse(userSession.getCurrentHouseId());
                updateSipServer(currentHouse);
                return;
            }
        }
    }

    /**
     * 检测更新sip在线状态
     */
    private void updateSipServer(UserInformationBean.DataBean.HouseinfolistBean house) {
        // With a house, its SIP config is applied, the cloud talk service is bound and
        // SIP_SERVER_STATUE is set true. Without one, only the config is cleared and the flag
        // keeps its old value.
        if (house != null) {//update sip server
            SipManager.getInstance().applySipConfig(context, house);
            SipManager.getInstance().bindCloudTalkService(context);
            //update sip server status
            PrefsUtils.putBoolean(context, "SIP_SERVER_STATUE", true);
        } else {
            SipManager.getInstance().clearSipConfig(context);
        }
    }

    @Override
    protected void onFailure(String result, String url) {
        super.onFailure(result, url);
    }


    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the recorded one, records the time and
        // shows the hint; a press less than 2000 ms later finishes the activity. Presses at t and
        // t+1500 exit, while t and t+2500 show the hint again. At exactly 2000 ms neither branch
        // runs.
        if (lastBackPressTime == 0 || (System.currentTimeMillis() - lastBackPressTime > 2000)) {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次，退出程序");
        } else if (lastBackPressTime != 0 && System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        }
    }

    /**
     * 刷新"我的"红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwellMemRedEvent(DwellMemRedEvent d) {
        // Only type "2" events request the count again that drives the "me" red point.
        if ("2".equals(d.getType())) {
            Map<String, String> params = ApiRequestParams.buildParams(context);
            postRequest(ServerConfig.getApiBaseUrl() + "house/getAuthorizationNum", params);
        }
    }

    /**
     * Only code 18 acts; every other code is ignored, including the 19 this method posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCode(EventCode eventCode) {
        if (eventCode.getCode() == 18) {
            // The switch to tab 1 goes through the verify-status checks in onTabChanged. Its
            // transaction runs at once, so the door tab, when shown, is there to hear the event.
            tabHost.setCurrentTab(1);
            getSupportFragmentManager().executePendingTransactions();
            EventBus.getDefault().post(new EventCode(19));
        }
    }
}
