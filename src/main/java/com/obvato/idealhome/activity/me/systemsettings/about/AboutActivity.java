/*
 * Shows the About screen, with a title, the installed version name, links to the service-terms and
 * liability pages, and a manual update check. Tapping the upgrade view shows a loading indicator
 * and starts a VersionChecker. Its listener stores any result in versionInfo and posts a message
 * to handler. The handler hides the indicator, then either opens UpdateConfirmDialog or shows a
 * toast. Confirming the dialog calls DownloadConfirmListener.start, which builds a DownloadManager
 * request from versionInfo's download URL and enqueues it. loadingDialog is created in initViews,
 * so the click and handler paths depend on that having run first.
 */
package com.obvato.idealhome.activity.me.systemsettings.about;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.activity.me.systemsettings.dialog.UpdateConfirmDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.VersionUpBean;
import com.obvato.idealhome.core.VersionChecker;
import com.obvato.idealhome.utils.AppVersionUtils;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;

/**
 * @Description 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_me_about_pic)
    ImageView ivMeAboutPic;
    @BindView(R.id.tv_me_about_server)
    TextView tvMeAboutServer;
    @BindView(R.id.tv_me_about_liability)
    TextView tvMeAboutLiability;
    @BindView(R.id.tv_me_about_version)
    TextView tvMeAboutVersion;
    @BindView(R.id.tv_check_upgrade)
    TextView tvCheckUpgrade;

    /**
     * Shown in onClick when a check starts and hidden by handler for both result messages.
     */
    private RequestHelper loadingDialog;
    private UpdateConfirmDialog updateDialog;
    /**
     * Written by VersionCheckHandler before message 16 is posted. Read afterwards by handler and
     * by DownloadConfirmListener.start, so it always holds the latest check's result.
     */
    private VersionUpBean versionInfo;

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity. Listener callbacks therefore reach the UI through handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    //结束
                    loadingDialog.hideLoading();
                    if (isFinishing()) { // 页面已关闭，不再弹出更新框
                        break;
                    }
                    // Both version codes are strings parsed as ints, and the dialog appears only
                    // when the server code is strictly greater. For example, "12" against "11"
                    // opens it, and "11" against "11" shows the up-to-date toast. A non-numeric
                    // string makes Integer.valueOf throw.
                    if (Integer.valueOf(versionInfo.getVersionCode()) > Integer.valueOf(AppVersionUtils.getVersionCode(appContext))) {
                        updateDialog = new UpdateConfirmDialog(AboutActivity.this, new DownloadConfirmListener(), versionInfo.getReason());
                        updateDialog.show();
                    } else {
                        ToastUtils.showShortToast(appContext, "已是最新版本");
                    }
                    break;
                case 18:
                    //进入MainActivity
                    if (!"0".equals(BaseApplication.ROLE)) {
                        if (NetworkUtils.isNetworkAvailable(appContext)) {
                            openActivity(TestMainActivity.class);
                        } else {
                            ToastUtils.showShortToast(appContext, "无网络链接");
                            openActivity(TestMainActivity.class);
                        }
                        finish();
                    } else {
                        Toast.makeText(appContext, "您未登陆", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Posted by onNoUpdate. The toast and hideLoading run in the same message, so the
                // indicator is cleared on this path as well.
                case 21:
                    ToastUtils.showShortToast(appContext, "版本检查异常");
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_about);
        // Runs after setContentView so the views exist when the annotated fields are looked up.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("关于我们");
        // Shows the version name of the installed app, while the update check compares version
        // codes.
        tvMeAboutVersion.setText(AppVersionUtils.getVersionName(this));
        loadingDialog = new RequestHelper(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * One method serves four views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_tab_back, R.id.tv_me_about_server, R.id.tv_me_about_liability, R.id.tv_check_upgrade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_me_about_server:
                openActivity(ServeWebActivity.class, null);
                break;
            case R.id.tv_me_about_liability:
                openActivity(LiabilityWebActivity.class, null);
                break;
            case R.id.tv_check_upgrade:
                //检查版本
                loadingDialog.showLoading();
                // A new checker is made on each tap, so repeated taps each start another check and
                // post another result.
                VersionChecker versionChecker = new VersionChecker(appContext, new VersionCheckHandler());
                versionChecker.checkVersion();
                break;
        }
    }

    /**
     * Returns null for a null url so start can show a toast instead of enqueueing. The request
     * allows mobile and Wi-Fi but not roaming, marks the file as an APK, and saves it as "mydown"
     * in the app's external Downloads directory.
     */
    private DownloadManager.Request createDownloadRequest(String url) {
        if (url == null) {
            return null;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载");
        request.setDescription("示例应用正在下载");
        request.setAllowedOverRoaming(false);

        //设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir(AboutActivity.this, Environment.DIRECTORY_DOWNLOADS, "mydown");

        request.setVisibleInDownloadsUi(true);
        // 通知栏在下载中和下载完成后都显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        return request;
    }

    /**
     * Both callbacks only post a message, which leaves all UI work to handler.
     */
    private class VersionCheckHandler implements VersionChecker.VersionCheckListener {

        @Override
        public void onUpdateAvailable(VersionUpBean versionInfo) {
            // The result is stored before the message is sent so handler reads this result and not
            // an older one.
            AboutActivity.this.versionInfo = versionInfo;
            Message message = Message.obtain();
            message.what = 16;
            handler.sendMessage(message);
        }

        @Override
        public void onNoUpdate() {
            Message message = Message.obtain();
            message.what = 21;
            handler.sendMessage(message);
        }
    }

    /**
     * Given to UpdateConfirmDialog. start runs only when the user presses OK.
     */
    private class DownloadConfirmListener implements Callback {

        @Override
        public void start() {
            //下载最新版本
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = createDownloadRequest(versionInfo.getAppDownLoadUrl());
            if (request == null) {
                ToastUtils.showShortToast(appContext, "更新异常");
                return;
            }
            // The system download service takes over the transfer. The returned download id is not
            // kept.
            manager.enqueue(request);
            ToastUtils.showShortToast(appContext, "开始下载");
        }

        @Override
        public void cancel() {

        }
    }
}
