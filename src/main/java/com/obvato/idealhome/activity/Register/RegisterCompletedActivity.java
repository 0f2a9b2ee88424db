/*
 * Shows the result of a certification request and lets the user share a server-provided link
 * through WeChat, QQ or BrowserUtils. onCreate only sets the layout; initViews, an override of
 * BaseActivity's hook, reads the type, name and phone extras, builds the bold-highlighted
 * instruction text, sets up the WeChat and Tencent SDK objects and, when a network is available,
 * calls requestShareUrl. A successful "0000" response fills shareInfo, and every share action
 * checks that field and does nothing while it is still null. QQ sharing hands its bundle to a
 * background thread through the shareBundle field. Closing or pressing back posts
 * HoAddperEvent("1") before finishing.
 */
package com.obvato.idealhome.activity.Register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.AutoLoginResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.BrowserUtils;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brabevel.common.basepage.BaseActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RegisterCompletedActivity extends BaseActivity implements IWXAPIEventHandler {

    public static String registerResultType = "REGISTER_RESULT_TYPE";

    TextView titleView;
    TextView instructionView;
    /**
     * Chooses the text: 0 gives the submitted-for-review wording and any other value gives the
     * approved wording; it stays 0 when there are no extras.
     */
    private int resultType;

    private String userName;
    private String userPhone;
    private String passwordMask = "******";

    private IWXAPI wxApi;
    /**
     * Null until requestShareUrl receives a "0000" response, and every share path checks it before
     * using getUrl.
     */
    private AutoLoginResult shareInfo;
    private RequestHelper loadingDialog;

    /**
     * Created in initViews and bound to the looper of the thread that runs it; postShareLog posts
     * through it.
     */
    private Handler mainHandler;
    private GoogleApiClient googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_completed);
        BaseApplication.addActivity(this);

    }

    @Override
    protected void initViews() {
        super.initViews();
        hideBackButton();
        titleView = (TextView) findViewById(R.id.tv_title);
        instructionView = (TextView) findViewById(R.id.tv_instruction);
        // Must be created before shareToQQWithBundle runs, since that method calls tencent without
        // a null check.
        tencent = Tencent.createInstance(qqAppId, getApplicationContext());
        mainHandler = new Handler();

        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent type extra selects the
            // submitted branch.
            resultType = bundle.getInt("type");
            userName = bundle.getString("name");
            userPhone = bundle.getString("phone");
        }

        setRightButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortToast(RegisterCompletedActivity.this, "提交成功");
                // Posted before finish so that listeners receive the event; onKeyDown posts the
                // same event for the back key.
                EventBus.getDefault().post(new HoAddperEvent("1"));
                RegisterCompletedActivity.this.finish();
            }
        });

        if (resultType == 0) {
            titleView.setText("您的认证资料已提交\n我们将尽快审核");
            setHeadTitle("认证申请提交");
            instructionView.setText("您的认证资料已提交，我们将尽快审核。您可以通知");
            // If the name extra is missing, string concatenation renders it as "[null]".
            SpannableString user_name = new SpannableString("[" + userName + "]");
            // The bold span runs from 0 to the full length, brackets included; for a name "Li" the
            // text "[Li]" is bold over positions 0 to 4.
            user_name.setSpan(new StyleSpan(Typeface.BOLD), 0, user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            instructionView.append(user_name);
            instructionView.append("下载安装");
            SpannableString app_name = new SpannableString("「凤凰会」");
            // The end index is the length of the same literal used as the text, so the whole app
            // name is bold.
            app_name.setSpan(new StyleSpan(Typeface.BOLD), 0, "「凤凰会」".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            instructionView.append(app_name);
            instructionView.append("APP，获取最新审核进度。");
            SpannableString password = new SpannableString("");
            password.setSpan(new StyleSpan(Typeface.BOLD), 0, "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            instructionView.append(password);
            instructionView.append("");

            loadingDialog = new RequestHelper(this);

        } else {
            // Approved branch: red title, and the text also names the phone that received the
            // login password.
            titleView.setTextColor(getResources().getColor(R.color.text_common_red));
            titleView.setText("认证审核已通过");
            setHeadTitle("认证成功");
            instructionView.setText("您可以通知");
            SpannableString user_name = new SpannableString("[" + userName + "]");
            user_name.setSpan(new StyleSpan(Typeface.BOLD), 0, user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            instructionView.append(user_name);
            instructionView.append("下载安装");
            SpannableString app_name = new SpannableString("「凤凰会」");
            app_name.setSpan(new StyleSpan(Typeface.BOLD), 0, "「凤凰会」".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            instructionView.append(app_name);
            instructionView.append("APP。");
            SpannableString phone = new SpannableString("[" + userPhone + "]");
            phone.setSpan(new StyleSpan(Typeface.BOLD), 0, phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            instructionView.append(phone);
            instructionView.append("的登录密码已通过短信发送到您和他的手机。");

            loadingDialog = new RequestHelper(this);
        }

        // handleIntent on the launching intent lets a WeChat callback that started this activity
        // reach onReq or onResp; onNewIntent repeats this for later intents.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);

        findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass; if they do but shareInfo is still null, the tap does
                // nothing and shows no message.
                if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
                    ToastUtils.showShortToast(getApplicationContext(), "未安装微信，不支持分享");
                } else if (shareInfo != null) {
                    // Scene argument 0 selects a chat session rather than the timeline.
                    shareWebpageToWeChat(shareInfo.getUrl(), 0);
                }
            }
        });

        findViewById(R.id.tv_dx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfo != null) {
                    BrowserUtils.shareUrl(shareInfo.getUrl(), getApplicationContext());
                }
            }
        });
        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ();
            }
        });

        // Both callbacks of requestShareUrl hide this indicator, so it is not left showing on a
        // network error.
        if (loadingDialog.checkNetwork()) {
            loadingDialog.showLoading();
            requestShareUrl();
        }
    }

    /**
     * Builds a web-page message with fixed title, description and the logo as thumbnail, and sends
     * it to the scene that type selects.
     */
    private void shareWebpageToWeChat(String url, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "凤凰会";
        String description = "凤凰会，是星湾会员平台，涵盖星湾集团全系服务资源，综合了智能门禁、金融理财、购房投资、物业服务、商圈消费优惠、友邻社交等线上线下功能，为会员提供优质服务的一站式智慧服务社区。";
        msg.description = description;

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.zy_logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // type 0 maps to WXSceneSession; any other value maps to WXSceneTimeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Gives each request a distinct transaction tag: "webpage" followed by the current millisecond
     * count, or the bare count when type is null.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Maps the WeChat error code to a string resource: success, cancel and auth-denied have their
     * own message and every other code gets the unknown message.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        // result holds a string resource id, so this uses the makeText overload that takes a
        // resource and not text.
        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
    }

    final void postShareLog(final String title, final String infoStr) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Posts the same event as the close button; unlike the close button it then still calls
        // super for the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new HoAddperEvent("1"));
            RegisterCompletedActivity.this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * onComplete forwards to handleComplete, so subclasses customise success by overriding
     * handleComplete, and errors and cancels go to postShareLog.
     */
    class ShareListener implements IUiListener {

        @Override
        public void onComplete(JSONObject o) {
            handleComplete(o);
        }

        protected void handleComplete(JSONObject response) {

        }

        @Override
        public void onError(UiError e) {
            postShareLog("onError:", "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            postShareLog("onCancel", "");
        }
    }


    /**
     * Adds busiCode to the common request parameters and posts them to the share/getUrl endpoint.
     */
    public void requestShareUrl() {
        Map map = ApiRequestParams.buildParams(getApplicationContext());
        map.put("busiCode", "1001");

        HttpUtils.request(ServerConfig.getApiUrl() + "share/getUrl", map, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                loadingDialog.hideLoading();
                ToastUtils.showShortToast(getApplicationContext(), "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult item) {
                loadingDialog.hideLoading();

                // A non-null result with an event other than "0000" leaves shareInfo unchanged and
                // shows no message; only a null result shows the server error toast.
                if (item != null) {
                    if (item.getEvent().equals("0000")) {
                        // Serialising the generic data back to JSON and parsing it again turns it
                        // into a typed AutoLoginResult.
                        shareInfo = JSON.parseObject(JSON.toJSONString(item.getData()), AutoLoginResult.class);
                    }
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "服务器异常");
                }
            }
        });
    }

    /**
     * Handoff between shareToQQ, which sets it, and shareRunnable, which reads it on the
     * background thread.
     */
    Bundle shareBundle = null;
    private static final String qqAppId = "YOUR_QQ_APP_ID";
    private Tencent tencent;


    Handler emptyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Run on the thread started by shareToQQ; it shares the bundle then sends a message to
     * emptyHandler, whose handleMessage does nothing.
     */
    Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            shareToQQWithBundle(shareBundle);
            Message message = emptyHandler.obtainMessage();
            emptyHandler.sendMessage(message);
        }
    };

    /**
     * Does nothing when buildQQShareBundle returns null, which happens while shareInfo is unset.
     */
    private void shareToQQ() {
        Bundle bundle = buildQQShareBundle();

        if (bundle != null) {
            shareBundle = bundle;
            new Thread(shareRunnable).start();
        }
    }



    /**
     * Fills the title, targetUrl, summary, site and appName keys that Tencent.shareToQQ reads;
     * targetUrl comes from shareInfo.
     */
    private Bundle buildQQShareBundle() {
        if (shareInfo == null) {
            return null;
        }
        final Bundle params = new Bundle();
        params.putString("title", "凤凰会");
        params.putString("targetUrl", shareInfo.getUrl());
        String description = "凤凰会，是星湾会员平台，涵盖星湾集团全系服务资源，综合了智能门禁、金融理财、购房投资、物业服务、商圈消费优惠、友邻社交等线上线下功能，为会员提供优质服务的一站式智慧服务社区。";
        params.putString("summary", description);
        params.putString("site", "2222");
        params.putString("appName", "凤凰会");
        return params;
    }

    /**
     * Shares the prepared bundle to QQ.
     */
    private void shareToQQWithBundle(Bundle params) {
        // The anonymous listener overrides handleComplete rather than onComplete, so success still
        // flows through ShareListener.onComplete, and it labels its own error and cancel logs.
        tencent.shareToQQ(RegisterCompletedActivity.this, params, new ShareListener() {

            @Override
            protected void handleComplete(JSONObject response) {
                postShareLog("shareToQQ:", "onComplete");
            }

            @Override
            public void onError(UiError e) {
                postShareLog("shareToQQ:", "onError code:" + e.errorCode
                        + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
            }

            @Override
            public void onCancel() {
                postShareLog("shareToQQ", "onCancel");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with addActivity in onCreate, removing this activity from the application-level
        // list.
        BaseApplication.destroyActivityByActivityName(this);
        ActivityStack.removeOtherActivity(this);
    }

}
