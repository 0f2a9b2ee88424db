/*
 * Runs a background loop that polls the user cache endpoint every six seconds and turns the
 * server's event codes into EventBus events, which this same service subscribes to and turns into
 * dialog or page launches. onCreate registers with EventBus, builds the shared dialogIntent and
 * starts the worker thread. onDestroy clears running and unregisters. A successful poll refreshes
 * UserSession and stored preferences. Server codes "6005" and "0912" instead post DreamLifeEvent
 * 82 or 10, and onDreamLifeEvent shows an offline dialog through DialogActivity. EventCode events
 * 2, 5 and 6 from any publisher open an apology dialog, a holiday notice or a banner web page.
 */
package com.obvato.idealhome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.DialogActivity;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.VipBasisJurActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.HolidayPurchaseNotifyBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.PreferenceUtil;
import com.brabevel.common.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushReceiverService extends Service implements Runnable{
    /**
     * Extra key for an int that picks the dialog kind. This class sets 1 for offline notices, 2
     * for apology messages and 3 for holiday purchase notices.
     */
    public static final String EXTRA_TYPE="TYPE";
    public static final String EXTRA_DIALOG_TYPE="DIALOG_TYPE";
    public static final String EXTRA_HOLIDAY="HOLIDAY";
    /**
     * Started in onCreate with this service as its Runnable. run() checks its interrupt flag only
     * once, before the loop starts.
     */
    public Thread workerThread;
    /**
     * Cleared only in onDestroy. The loop tests it only after a sleep and a poll, so one more poll
     * can run after the service is destroyed.
     */
    private boolean running;   //判断线程是否正在运行
    /**
     * Reused for every dialog launched from the event handlers. Each use puts both
     * EXTRA_DIALOG_TYPE and EXTRA_TYPE, so values from an earlier launch are overwritten rather
     * than carried over.
     */
    private Intent dialogIntent;
    /**
     * Replaced with a new DialogType in every dialog branch before it is attached to dialogIntent.
     */
    private DialogType dialogType;
    private Context context;
    private UserSession userManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system recreates the service after killing it, and onCreate then
        // starts a new worker thread and registers again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The isRegistered guard is there because EventBus throws if the same subscriber registers
        // twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        context = this;
        running = true;
        userManager = UserSession.getInstance(this);
        // FLAG_ACTIVITY_NEW_TASK is required because activities started from a Service context
        // have no existing task to join.
        dialogIntent = new Intent(this, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        workerThread = new Thread(this);
        workerThread.start();
    }
   //根据事件码弹出对应的提示或页面
    @Subscribe
    public void onDreamLifeEvent(DreamLifeEvent event) {
        if(event != null) {
            switch (event.event) {
                // Code 10 is posted by pollCacheInfo on server event "0912". Push is stopped and
                // user data cleared before dialog type 1 says the account was signed in on another
                // device.
                case 10:
                    JPushInterface.stopPush(this.getApplicationContext());
                    userManager.clearUserInfo();
                    userManager.fetchUserInfo();
                    dialogType = new DialogType();
                    dialogType.setSecondTitle("下线通知");
                    dialogType.setSecondColor(R.color.red);
                    dialogType.setContent("您的账号已在另一台设备登录。如非本人操作，则密码可能已泄露，建议马上修改密码。");
                    dialogType.setContentColor(R.color.red);
                    dialogIntent.putExtra(EXTRA_DIALOG_TYPE, dialogType);
                    dialogIntent.putExtra(EXTRA_TYPE, 1);
                    startActivity(dialogIntent);
                    break;
                // Code 82 is posted on server event "6005", meaning the identity expired. Unlike
                // code 10, push stays on and the dialog gets explicit OK button text.
                case 82:
                    userManager.fetchUserInfo();
                    dialogType = new DialogType();
                    dialogType.setSecondTitle("下线通知");
                    dialogType.setSecondColor(R.color.red);
                    dialogType.setContent("您的身份已经过期，请重新登录。");
                    dialogType.setContentColor(R.color.red);
                    dialogType.setOkBtnText("确定");
                    dialogIntent.putExtra(EXTRA_DIALOG_TYPE, dialogType);
                    dialogIntent.putExtra(EXTRA_TYPE, 1);
                    startActivity(dialogIntent);
                    break;
                // Code 7 skips the dialog and opens VipBasisJurActivity, passing the event reason
                // as the houseName extra.
                case 7:
                    Intent intent=new Intent(this,VipBasisJurActivity.class);
                    intent.putExtra("houseName",event.getReason());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case 8:
                    userManager.fetchUserInfo();
                    dialogType = new DialogType();
                    dialogType.setSecondTitle("非常抱歉");
                    // Concatenating with "" turns a null reason into the text "null" instead of
                    // leaving the content empty.
                    dialogType.setContent("" + event.getReason());
                    dialogType.setOkBtnText("知道了");
                    dialogIntent.putExtra(EXTRA_DIALOG_TYPE, dialogType);
                    dialogIntent.putExtra(EXTRA_TYPE, 2);
                    startActivity(dialogIntent);
                    break;
            }
        }
    }
    /**
     * The event data's type depends on the code: a String for 2, and a HolidayPurchaseNotifyBean
     * for 5 and 6. Any other data type fails at the cast. Other codes are ignored.
     */
    @Subscribe
    public void onEventCode( EventCode event) {
        if(event != null) {
            if(2 == event.getCode()){
                dialogType = new DialogType();
                dialogType.setSecondTitle("非常抱歉");
                dialogType.setContent((String)event.getData());
                dialogType.setOkBtnText("知道了");
                dialogIntent.putExtra(EXTRA_DIALOG_TYPE, dialogType);
                dialogIntent.putExtra(EXTRA_TYPE, 2);
                startActivity(dialogIntent);
            }else if(5==event.getCode()){
                HolidayPurchaseNotifyBean data=(HolidayPurchaseNotifyBean)event.getData();
                // A new intent is built here, so the EXTRA_HOLIDAY value never stays on the shared
                // dialogIntent used by the other branches.
                Intent intent =new Intent(context, DialogActivity.class);
                intent.putExtra(PushReceiverService.EXTRA_HOLIDAY,data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PushReceiverService.EXTRA_TYPE,3);
                startActivity(intent);
            }else if(6==event.getCode()){
                HolidayPurchaseNotifyBean data=(HolidayPurchaseNotifyBean)event.getData();
                openBannerPage(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker thread is not interrupted. It stops only once it wakes from its current
        // sleep, finishes that poll and sees running is false.
        running = false;
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Type "1" appends query parameters to the bean URL. For example, URL U, token T, host H,
     * community C, user id I, user name N and product P give
     * U?token=T&host=H&villageId=C&userId=I&userName=N&productId=P. Values are appended as they
     * are.
     */
    private void openBannerPage(HolidayPurchaseNotifyBean data){
        Bundle bundle =new Bundle();
        if("1".equals(data.getType())){
            StringBuffer sb =new StringBuffer();
            sb.append(data.getUrl());
            sb.append("?");
            sb.append("token=").append(BaseApplication.token).append("&");
            sb.append("host=").append(data.getBannerParamBean().getHost()).append("&");
            sb.append("villageId=").append(BaseApplication.COMUNITYIDID).append("&");
            sb.append("userId=").append(data.getBannerParamBean().getUserId()).append("&");
            sb.append("userName=").append(data.getBannerParamBean().getUserName()).append("&");
            sb.append("productId=").append(data.getBannerParamBean().getProductId());
            bundle.putString("title",data.getTitle());
            bundle.putString("url",sb.toString());
            bundle.putString("hide","1");
        }else if("2".equals(data.getType())){
            bundle.putString("title",data.getTitle());
            bundle.putString("url",data.getUrl());
            bundle.putString("hide","1");
        }

        // This local intent hides the dialogIntent field, so banner launches leave the shared
        // dialog intent unchanged.
        Intent dialogIntent = new Intent();
        dialogIntent.setClass(context, BannerWbActivity.class);
        dialogIntent.putExtras(bundle);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }

    @Override
    public void run() {
        if(!workerThread.isInterrupted()){
            while (running) {
                try {
                    // Because the thread sleeps first, the first poll happens about six seconds
                    // after onCreate, not at once.
                    Thread.sleep(6*1000); // 每6秒轮询一次数据
                    pollCacheInfo();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Polls only when a network is available and posts asynchronously, so the worker thread never
     * waits for the reply.
     */
    private void pollCacheInfo(){
        if(NetworkUtils.isNetworkAvailable(context)) {
            String url = ServerConfig.getApiV5Url() + "user/cacheInfo.do";
            Map<String, String> params = ApiRequestParams.buildParams(context);
            // Type tells the server whether a token is saved: "1" when one is, "0" when not.
            params.put("type", StringUtils.isNotEmpty(userManager.getSavedToken()) ? "1" : "0");
            String md5Code = PreferenceUtil.getString(context, "DATA_MD5_CODE");
            // The last stored data digest is sent, or an empty string if none is stored, and it is
            // replaced from each successful reply.
            params.put("dataMd5Code", TextUtils.isEmpty(md5Code) ? "" : md5Code);
            HttpParams requestParams = new HttpParams();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String, String> mapEntry;
            while (iterator.hasNext()) {
                mapEntry = iterator.next();
                //当value为空时传空串替代
                requestParams.put(mapEntry.getKey(), mapEntry.getValue() == null ? "" : mapEntry.getValue());
            }
            OkHttpUtils.post(url)
                    .params(requestParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            // Empty bodies and JSON that does not parse into UserInformationBean
                            // are ignored. Event codes other than the three handled here change
                            // nothing.
                            if (!StringUtils.isEmpty(s)) {
                                UserInformationBean userInfo = JSONHelper.getObject(s, UserInformationBean.class);
                                if (userInfo != null) {
                                    if (userInfo.getEvent().equals("0000")) {
                                        userManager.setUserInfo(userInfo);
                                        // This compares the role UserSession reports after
                                        // setUserInfo with the role in the response. Only when
                                        // they differ is the raw response JSON saved under
                                        // USER_INFO_BEAN.
                                        if (!userManager.getRole().equals(userInfo.getData().getUserInfo().getRole())) {
                                            PrefsUtils.putString(context, "USER_INFO_BEAN", s);
                                        }
                                        //更新小区ID
                                        PrefsUtils.putString(context, "community_id", userInfo.getData().getUserInfo().getCommunityId());
                                        PrefsUtils.putString(context, "COMMUNITY_NAME", userInfo.getData().getUserInfo().getCommunityName() + "");
                                        //重新放入md5码
                                        PreferenceUtil.putString(context, "DATA_MD5_CODE", userInfo.getData().getDataMd5Code() + "");
                                    } else if (userInfo.getEvent().equals("6005")) {
                                        // The event is posted before the session is cleared. Its
                                        // handler then calls fetchUserInfo, and the community and
                                        // digest preferences are emptied afterwards.
                                        EventBus.getDefault().post(new DreamLifeEvent("", 82, "", ""));
                                        userManager.clearUserInfo();
                                        PrefsUtils.putString(context, "community_id", "");
                                        PrefsUtils.putString(context, "COMMUNITY_NAME", "");
                                        PreferenceUtil.putString(context, "DATA_MD5_CODE", "");
                                    } else if (userInfo.getEvent().equals("0912")) {
                                        // Same sequence as "6005", except code 10 also stops push
                                        // in its handler.
                                        EventBus.getDefault().post(new DreamLifeEvent("", 10, "", ""));
                                        userManager.clearUserInfo();
                                        PrefsUtils.putString(context, "community_id", "");
                                        PrefsUtils.putString(context, "COMMUNITY_NAME", "");
                                        PreferenceUtil.putString(context, "DATA_MD5_CODE", "");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // Errors are only passed to the base callback. The next poll simply
                            // tries again six seconds later.
                            super.onError(isFromCache, call, response, e);
                        }
                    });
        }
    }
}
