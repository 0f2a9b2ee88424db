/*
 * A Tinker ApplicationLike delegate that sets up the app process and keeps process-wide state in
 * static fields. onBaseContextAttached runs first and installs MultiDex and Tinker patching, with
 * its crash handler and logger. onCreate then starts the Baidu map SDK, JPush, OkHttp defaults,
 * analytics and the data cache. There are two separate static activity lists. activitys is filled
 * by BaseActivity and holds one entry per class, while activities is filled through the plain
 * Activity overload. The finish helpers iterate over these lists.
 */
package com.obvato.idealhome.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.RoomRelationBean;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.tinker.log.TinkerLogger;
import com.obvato.idealhome.tinker.patch.AppContextHolder;
import com.obvato.idealhome.tinker.patch.TinkerManager;
import com.obvato.idealhome.utils.ChannelUtils;
import com.obvato.idealhome.utils.DataCache;
import com.obvato.idealhome.utils.PrefsUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.brabevel.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends ApplicationLike {

    /**
     * Assigned in onCreate, so the static getApplicationContext returns null before then.
     */
    public static Application application;

    public static UserBean USER;

    public static UserBean useBean;

    public static RoomRelationBean addPsonBean;

    public static int cloudTalkPosition;

    public static String token = "";

    /**
     * 经销商token
     */
    public static String dealer_token = "";
    public static ServerConfig dreamLifeConfig = ServerConfig.getInstance();
    public static String ROLE = "0";
    public static String INFOSTATUS = "0";
    public static String USERTYPE = "0";
    public static String WALLETSTATUS = "0";
    /**
     * Filled in onCreate from JPush, or from the stored DEVICE_ID when JPush has no id yet.
     */
    public static String REGISTRATIONID = "";
    public static String COMUNITYIDID = "";


    //activity栈
    public static ArrayList<BaseActivity> activitys = new ArrayList<BaseActivity>();

    /**
     * 全局的activity集合
     */
    public static List<Activity> activities = new ArrayList<Activity>();

    //当前打开的主菜单页面
    public static int mainMenuIndex;


    public static int openDoorPosition;

    public static Context mContext;
    public static DataCache mCache;

    public Address address;


    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {

        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex goes in before Tinker or any other setup, so classes from secondary dex files
        // can be loaded by the steps below.
        MultiDex.install(base);
        AppContextHolder.application = getApplication();
        AppContextHolder.context = getApplication();
        // TinkerManager needs this delegate before the crash handler is set up and the install
        // call is made.
        TinkerManager.setApplicationLike(this);

        /**
         * 初始化全局异常类
         */
        TinkerManager.initCrashHandler();

        /**
         * 设置补丁可不可用
         */
        TinkerManager.setPatchEnabled(true);

        /**
         * 设置Tinker日志实现
         */
        TinkerInstaller.setLogIml(new TinkerLogger());

        // Installation follows the crash handler, patch flag and logger setup, so all three are in
        // effect during the install.
        TinkerManager.installWithListeners(this);
        Tinker.with(getApplication());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first: getApplicationContext() in this method resolves to the static
        // method below, which returns this field for the map SDK and ChannelUtils.
        application = getApplication();
        /**
         * 初始化百度地图sdk
         */
        SDKInitializer.initialize(getApplicationContext());

        // 初始化极光推送,设置为debug模式
        if (JPushInterface.isPushStopped(getApplication())) {
            // Push may have been stopped earlier, so it is resumed before init.
            JPushInterface.resumePush(getApplication());
        }
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplication());


        // 获取设备唯一标识
        String device_id = PrefsUtils.getString(getApplication(), "DEVICE_ID");

        // 设备唯一标识注册
        REGISTRATIONID = JPushInterface.getRegistrationID(getApplication());

        // If JPush returns no id but a DEVICE_ID was saved before, the saved value is used. If
        // both are empty, REGISTRATIONID keeps JPush's empty value.
        if (StringUtils.isEmpty(REGISTRATIONID) && StringUtils.isNotEmpty(device_id)) {
            REGISTRATIONID = device_id;
        }
        /**
         * 设置okhttp3
         */
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();

        OkHttpUtils.init(getApplication());
        // Each timeout is 30000 ms, which is 30 seconds. The common headers and params are empty
        // objects.
        OkHttpUtils.getInstance()//
                .setConnectTimeout(30000).setReadTimeOut(30000)//
                .setWriteTimeOut(30000)//
                .addCommonHeaders(headers)         //设置全局公共头
                .addCommonParams(params);           //设置全局公共参数
        //设置自定义Activity管理 集合
        activitys = new ArrayList<BaseActivity>();


        /**
         * 初始化analytics
         */
        com.obvato.analytics.Analytics.enabled = true;
        // The channel name from ChannelUtils is passed to the analytics setup.
        String ch = ChannelUtils.getChannel(getApplicationContext());
        Analytics.init(getApplication(), "", ch);
        Analytics.setEnabled(true);

        //初始化数据缓存
        mCache = DataCache.getInstance(getApplication());
    }

    /**
     * ACTIVITY管理
     *
     * @param activity
     */
    public static void addActivity(BaseActivity activity) {
        // Entries are matched by class name. Only the first match is removed, and the break is
        // required because a for-each loop that keeps going after a remove throws
        // ConcurrentModificationException.
        String activityName = activity.getClass().getName();
        for (Activity tarActivity : activitys) {
            if (activityName.equals(tarActivity.getClass().getName())) {
                activitys.remove(tarActivity);
                break;
            }
        }
        activitys.add(activity);
    }

    /**
     * 结束所有ACTIVITY
     */
    public static void destroyActivitys() {
        // Each tracked activity is finished, but the list itself is not cleared here.
        for (Activity activity : activitys) {
            activity.finish();
        }
    }

    public static void destroyActivityByActivityName(Activity activity) {
        for (Activity aActivity : activitys) {
            // Finishes every entry equal to the given activity. BaseActivity.onDestroy calls this
            // with itself.
            if (aActivity != null && aActivity.equals(activity)) {
                aActivity.finish();
            }
        }
    }


    /**
     * 向Activity列表中添加Activity对象
     */
    public static void addActivity(Activity activity) {
        // This overload for plain activities uses the separate activities list and allows
        // duplicates.
        activities.add(activity);
    }


    /**
     * 在Activity列表中移除Activity对象
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static Application getApplicationContext() {
        return application;
    }

}
