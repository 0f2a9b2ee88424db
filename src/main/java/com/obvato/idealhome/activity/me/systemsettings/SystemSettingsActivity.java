/*
 * The settings screen lets the user change login and payment passwords, freeze, unfreeze or report
 * a wallet lost (gated by the user's wallet status), clear the app cache, check for an update and
 * log out. The ButterKnife binder routes every tappable row to viewClick, which dispatches by view
 * id. Update checks run asynchronously. The callback stores the result in versionInfo and posts a
 * message to messageHandler, which hides the loading indicator and either offers a download
 * through DownloadManager or reports the outcome. Logout results come back through the
 * LoginManager listener methods and an EventBus subscription. Page-tracking starts in onCreate and
 * ends in onDestroy.
 */
package com.obvato.idealhome.activity.me.systemsettings;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.activity.me.fozen.FozenCheckActivity;
import com.obvato.idealhome.activity.me.systemsettings.dialog.UpdateConfirmDialog;
import com.obvato.idealhome.activity.me.systemsettings.about.AboutActivity;
import com.obvato.idealhome.activity.me.systemsettings.paypwd.ResetPayPwdActivity;
import com.obvato.idealhome.activity.me.systemsettings.report.ReportCardActivity;
import com.obvato.idealhome.activity.me.systemsettings.setlandingpassword.SetLandingpawActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.VersionUpBean;
import com.obvato.idealhome.core.VersionChecker;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.AppVersionUtils;
import com.obvato.idealhome.utils.CacheUtils;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 */
public class SystemSettingsActivity extends BaseActivity implements LoginManager.LogoutListener {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_me_landingpaw)
    RelativeLayout rlMeLandingpaw;
    @BindView(R.id.tv_celerity)
    TextView tvCelerity;
    @BindView(R.id.ll_me_thawwallet)
    RelativeLayout llMeThawwallet;
    @BindView(R.id.rl_me_setting_clean)
    RelativeLayout rlMeSettingClean;
    @BindView(R.id.ll_me_dwellmessage)
    RelativeLayout llMeDwellmessage;
    @BindView(R.id.rl_sys_about)
    RelativeLayout rlSysAbout;
    @BindView(R.id.btn_me_fozen_check_next)
    Button btnMeFozenCheckNext;
    @BindView(R.id.tv_me_setting_clean_size)
    TextView tvMeSettingCleanSize;

    /**
     * versionInfo is written by the version callback before its message is posted, and read later
     * by the handler and by the download listener. loadingDialog shows and hides the loading
     * indicator around the version check and the logout flows.
     */
    private VersionUpBean versionInfo;
    private UpdateConfirmDialog versionUpdateDialog;
    private RequestHelper loadingDialog;
    private UserSession sessionManager;
    private LoginManager logoutHelper;

    /**
     * The layout must be set before ButterKnife.bind, so that the bound views exist. The helpers
     * are created before any click can use them. Registering with EventBus here is what lets
     * onUserInfoEvent receive posts. The page event carries the user's phone number, taken from
     * the session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_check);
        ButterKnife.bind(this);
        loadingDialog = new RequestHelper(this);
        sessionManager = UserSession.getInstance(this);
        logoutHelper = new LoginManager(this);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
        EventBus.getDefault().register(this);
        Map map = new HashMap();
        map.put("pageName", "");
        map.put("mobile", sessionManager.getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
    }

    /**
     * This reads the ButterKnife fields, so it only works once bind has run. If measuring the
     * cache size throws, the error is printed and the size label keeps its layout text.
     */
    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        try {
            tvMeSettingCleanSize.setText("当前缓存大小为" + CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Every id listed here also has a listener set in the generated binder, and each of the 11
     * cases below handles one of them.
     */
    @OnClick({R.id.tv_tab_back, R.id.rl_me_landingpaw, R.id.rl_me_paypwd, R.id.rl_me_dongjie, R.id.rl_me_jiedong, R.id.rl_me_guashi, R.id.ll_me_thawwallet, R.id.rl_me_setting_clean, R.id.ll_me_dwellmessage, R.id.rl_sys_about, R.id.btn_me_fozen_check_next})
    public void viewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.rl_me_landingpaw://设置登录密码
                openActivity(SetLandingpawActivity.class);
                break;
            case R.id.rl_me_paypwd://设置支付密码
                openActivity(ResetPayPwdActivity.class);
                break;
            // Freeze is refused for wallet statuses "0", "3", "1" and "5", each with its own
            // toast. Any other status, including a null one, opens FozenCheckActivity with type 1.
            case R.id.rl_me_dongjie://冻结
                if ("0".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包不可用", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包已冻结", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包未激活", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包已禁用", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(appContext, FozenCheckActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            // Unfreeze only opens FozenCheckActivity (type 2) when the status is "3". Statuses
            // "0", "1" and "5" show a toast, and any other status does nothing at all. For
            // example, status "2" gives no feedback.
            case R.id.rl_me_jiedong://解冻
                if ("0".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包不可用", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包未激活", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包已禁用", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    intent = new Intent(appContext, FozenCheckActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            // Report-loss blocks the same "0", "1" and "5" statuses but, unlike freeze, it allows
            // "3". Any other status opens FozenCheckActivity with type 3.
            case R.id.rl_me_guashi://挂失
                if ("0".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包不可用", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包未激活", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(sessionManager.getUserInfoBean().getWalletStatus())) {
                    Toast.makeText(appContext, "您的钱包已禁用", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(appContext, FozenCheckActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_me_thawwallet:
                openActivity(ReportCardActivity.class);
                break;
            case R.id.rl_me_setting_clean://清除缓存
                showCleanCacheDialog(this);
                break;
            // The loading indicator shown here is hidden by messageHandler when the check reports
            // either outcome (message 16 or 21).
            case R.id.ll_me_dwellmessage://版本检测
                loadingDialog.showLoading();
                new VersionChecker(appContext, new VersionCheckCallback()).checkVersion();
                break;
            case R.id.rl_sys_about://关于我们
                openActivity(AboutActivity.class);
                break;
            // logout() is started and the main screen is opened straight away with loginOut set,
            // without waiting for onLogoutSucceeded or onLogoutFailed.
            case R.id.btn_me_fozen_check_next:
                logoutHelper.logout();
                intent = new Intent(this, TestMainActivity.class);
                intent.putExtra("loginOut", true);
                this.startActivity(intent);
                break;
        }
    }

    /**
     * This receives every UserInformationBean posted on the default EventBus, including the one
     * posted by onLogoutFailed. Any event code other than "0000", including a null one, sends the
     * user to the main screen with loginOut set, posts a DreamLifeEvent and closes this screen.
     */
    @Subscribe
    public void onUserInfoEvent(UserInformationBean message) {
        loadingDialog.hideLoading();
        if (!"0000".equals(message.getEvent())) {
            Intent intent = new Intent(appContext, TestMainActivity.class);
            intent.putExtra("loginOut", true);
            startActivity(intent);
            EventBus.getDefault().post(new DreamLifeEvent("", 77, "", ""));

            finish();
        }
    }

    /**
     * After a successful logout the session fetches user information again; whatever that produces
     * is handled outside this method.
     */
    @Override
    public void onLogoutSucceeded() {
        //退出成功，重新获取用户信息
        sessionManager.fetchUserInfo();
    }

    /**
     * Hides the loader and posts a fresh UserInformationBean. onUserInfoEvent then handles it and
     * redirects unless that bean's event code is "0000".
     */
    @Override
    public void onLogoutFailed() {
        loadingDialog.hideLoading();
        ToastUtils.showShortToast(appContext, "");
        EventBus.getDefault().post(new UserInformationBean());
    }

    /**
     * Builds a title-less confirm dialog, wires its two buttons and shows it. The returned dialog
     * is already visible when the caller gets it.
     */
    public Dialog showCleanCacheDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white_FFFFFF);
        window.setContentView(R.layout.dialog_me_setting_clean);
        Button btn_me_setting_clean_ok = (Button) window.findViewById(R.id.btn_me_setting_clean_ok);
        btn_me_setting_clean_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears all caches with no extra directories, and only then recomputes the size
                // so that the label shows the state after clearing. If measuring fails, the old
                // text stays.
                CacheUtils.clearAllCache(getApplicationContext(), new String[0]);
                dialog.dismiss();
                try {
                    tvMeSettingCleanSize.setText("当前缓存大小为" + CacheUtils.getCacheSize(SystemSettingsActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button btn_me_setting_clean_no = (Button) window.findViewById(R.id.btn_me_setting_clean_no);
        btn_me_setting_clean_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 检查版本回调
     */
    private class VersionCheckCallback implements VersionChecker.VersionCheckListener {

        /**
         * The info is stored on the activity before the message is sent, so the handler's case 16
         * can read versionInfo safely.
         */
        @Override
        public void onUpdateAvailable(VersionUpBean versionInfo) {
            SystemSettingsActivity.this.versionInfo = versionInfo;
            Message message = Message.obtain();
            message.what = 16; // 获取到版本信息
            messageHandler.sendMessage(message);
        }

        /**
         * Posted as message 21, where the handler shows a "version check error" toast.
         */
        @Override
        public void onNoUpdate() {
            Message message = Message.obtain();
            message.what = 21; // 版本检查失败
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 请求数据回调
     */
    private class RequestCallback implements ReadyCallback {

        /**
         * The text is shown directly. onValue posts message 20, which sends the user to the main
         * screen.
         */
        @Override
        public void onText(String massage) {
            ToastUtils.showShortToast(appContext, massage);
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onValue(Object data) {
            Message msg = Message.obtain();
            msg.what = 20;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 下载更新回调
     */
    private class DownloadUpdateListener implements Callback {

        /**
         * Runs when the user accepts the update dialog. It reads versionInfo, which was set before
         * that dialog was created. A missing download URL gives a null request and only a toast;
         * otherwise the APK is queued with the system DownloadManager.
         */
        @Override
        public void start() {
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = buildDownloadRequest(versionInfo.getAppDownLoadUrl());
            if (request == null) {
                ToastUtils.showShortToast(appContext, "");


            } else {
                manager.enqueue(request);
                ToastUtils.showShortToast(appContext, "");
            }
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * 创建下载请求
     *
     * @param url 下载地址
     * @return 返回下载请求对象，下载地址为空时返回null
     */
    private DownloadManager.Request buildDownloadRequest(String url) {
        // An empty URL string is not caught by this check and is passed on to Uri.parse.
        if (url == null) {
            return null;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download may use either mobile data or Wi-Fi, while setAllowedOverRoaming(false)
        // below rules out roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("");
        request.setDescription("凤凰会正在下载");
        request.setAllowedOverRoaming(false);
        // The APK MIME type lets the finished file be opened by the package installer. The file is
        // saved as "mydown" in this app's external Downloads directory.
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "mydown");

        request.setVisibleInDownloadsUi(true);
        // This later call overrides the VISIBLE setting above, so the notification stays shown
        // after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        return request;
    }

    /**
     * Callbacks post here instead of touching views directly. The handler is built with the
     * activity, so messages are handled on that thread, which is where the loader, toasts and
     * dialogs must be used.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16: // 获取到版本信息
                    loadingDialog.hideLoading();
                    // Skipping the dialog once the activity is finishing keeps a dialog from being
                    // shown over a closing window. The loader has already been hidden above.
                    if (isFinishing()) { // 页面已关闭，不再弹出更新框
                        break;
                    }
                    // Both version codes go through Integer.valueOf, and a server code that is not
                    // numeric throws here. For example, server 12 against installed 11 shows the
                    // update dialog, while 11 against 11 shows "already the latest version".
                    if (Integer.valueOf(versionInfo.getVersionCode()) > Integer.valueOf(AppVersionUtils.getVersionCode(appContext))) {
                        versionUpdateDialog = new UpdateConfirmDialog(SystemSettingsActivity.this, new DownloadUpdateListener(), versionInfo.getReason());
                        versionUpdateDialog.show();
                    } else {
                        ToastUtils.showShortToast(appContext, "已是最新版本");
                    }
                    break;

                case 21: // 版本检查失败
                    ToastUtils.showShortToast(appContext, "版本检查异常");
                    loadingDialog.hideLoading();
                    break;

                case 22:
                    loadingDialog.hideLoading();
                    break;
                // The user info is refreshed and the main screen opens whether or not a network is
                // available. Only the offline path shows a toast first, and this screen then
                // closes.
                case 20: // 请求成功，返回首页
                    loadingDialog.hideLoading();
                    sessionManager.fetchUserInfo();
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        openActivity(TestMainActivity.class);
                    } else {
                        ToastUtils.showShortToast(appContext, "");
                        openActivity(TestMainActivity.class);
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * Ends the page tracking started in onCreate, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
        super.onDestroy();
    }
}
