/*
 * Shows a web page opened from a home banner inside a WebView built in code, under a title bar
 * that the launching Intent can hide. onCreate inflates and binds the layout and prepares the
 * WeChat API. initViews reads the "title", "url" and "hide" extras, builds and loads the WebView,
 * and shows a loading indicator that is hidden when a page finishes. Pages call back into native
 * code through JsBridge. It parses a JSON action and may open another screen, post an event, share
 * a web page to WeChat, or close this screen. finish clears the window's views, and onDestroy
 * destroys the WebView.
 */
package com.obvato.idealhome.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.home.equityV2.MemberEquityV2Activity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.activity.me.share.ShareWXActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsAction;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * Home Banner 的 WebView
 */
public class BannerWbActivity extends BaseActivity implements IWXAPIEventHandler {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.v_bar)
    View vBar;
    /**
     * Not bound by ButterKnife: initViews creates it and releaseWebView destroys it and sets it to
     * null.
     */
    WebView webView;

    private String title;
    private String url;
    private String hideFlag;
    private IWXAPI wxApi;

    /**
     * Drives the loading indicator that covers the page while it loads.
     */
    private RequestHelper loader;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new RequestHelper(this);
        setContentView(R.layout.activity_com_webview);
        ButterKnife.bind(this);

        // 微信相关
        wxApi = WXAPIFactory.createWXAPI(this, "", false);
        wxApi.registerApp("");
        // Passes any WeChat callback carried by the launching Intent to onReq/onResp, which do
        // nothing here.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        hideFlag = getIntent().getStringExtra("hide");

        // A missing or empty title gives an empty title text, not the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tvTabTitle.setText(title);
        } else {
            tvTabTitle.setText("");
        }

        // Only the exact value "1" hides the title bar and the bar view; any other value or no
        // extra keeps them visible.
        if (!(TextUtils.isEmpty(hideFlag)) && hideFlag.equals("1")) {
            llTitleBar.setVisibility(View.GONE);
            vBar.setVisibility(View.GONE);
        }

        // WebView 的设置
        webView = new WebView(getApplicationContext());
        // The WebView fills the container and is added in code rather than declared in the layout.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llContainer.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");//设置文本编码
        webView.clearHistory();
        // Clearing history and cache, including disk files, means each open starts without earlier
        // pages.
        webView.clearCache(true);

        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不显示webView缩放按钮
        webSettings.setDisplayZoomControls(false);

        // 注册js接口
        webView.addJavascriptInterface(new JsBridge(), "android");
        //开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);

        // Shown once here and hidden in onPageFinished below.
        loader.showLoading();
        // Falls back to a fixed URL when the Intent gives no url.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("https://www.baidu.com");
        } else {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed link in this same WebView. Returning true marks the
                // navigation as handled, so no external browser opens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs for each page that finishes, so later navigations call
                // hideLoading again.
                loader.hideLoading();
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the WebView has history, the back key steps back one page and is consumed.
        // Otherwise the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Sends a web-page link to WeChat. Null title and description become empty strings, and the
     * app logo is the thumbnail. scene 0 targets a chat session, and every other value targets the
     * timeline.
     */
    private void shareWebpage(String webpageUrl, int scene, String title, String desc) {
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title == null ? "" : title;
        msg.description = desc == null ? "" : desc;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.zy_logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with a type prefix plus the current milliseconds, for example "webpage"
        // followed by 1234567890123.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
            default:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // With a null type the tag is only the milliseconds value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    final class JsBridge {

        @JavascriptInterface
        public void back() {
            BannerWbActivity.this.finish();
        }

        @JavascriptInterface
        public void callNativeFHH(String value) {
            // The page sends a JSON action. Its action id is compared with each branch constant in
            // order, and only the first match runs.
            JsAction actionBean = JSON.parseObject(value, JsAction.class);

            // When this first branch matches, the screen closes at once and the popself check
            // below is skipped.
            if ("".equals(actionBean.getActionId())) {
                BannerWbActivity.this.finish();
            } else {
                if ("".equals(actionBean.getActionId())) {
                    BannerWbActivity.this.openActivity(UserLoginActivity.class);
                } else if ("".equals(actionBean.getActionId())) {
                    Intent intent = new Intent(appContext, SelectHouseActivity.class);
                    Bundle bundle = new Bundle();
                    // The house-selection screen receives "type1" set to "2".
                    bundle.putString("type1", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("".equals(actionBean.getActionId())) {
                    Bundle bundle1 = new Bundle();
                    // The orders screen receives "type" set to "2".
                    bundle1.putString("type", "2");
                    BannerWbActivity.this.openActivity(MeOrdersActivity.class, bundle1);
                } else if ("".equals(actionBean.getActionId())) {
                    BannerWbActivity.this.openActivity(MemberEquityV2Activity.class);
                } else if ("".equals(actionBean.getActionId())) {
                    // Posts the event to the default EventBus for any registered subscriber.
                    EventBus.getDefault().post(new DreamLifeEvent("", 10, "", ""));
                } else if ("".equals(actionBean.getActionId())) {
                    // Shares only when WeChat is installed and supports the API; otherwise a toast
                    // is shown.
                    if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
                        // The action's content is used as both title and description, and scene 0
                        // sends it to a chat session.
                        shareWebpage(actionBean.getUrl(), 0, actionBean.getContent(), actionBean.getContent());
                    } else {
                        ToastUtils.showShortToast(appContext, "");
                    }
                } else if ("".equals(actionBean.getActionId())) {
                    BannerWbActivity.this.openActivity(ShareWXActivity.class);
                }
                // After any handled action, a popself of exactly "yes" (case-sensitive) also
                // closes this screen.
                if ("yes".equals(actionBean.getPopself())) {
                    BannerWbActivity.this.finish();
                }
            }
        }
    }


    @Override
    public void finish() {
        // Remove the WebView from the decor
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread makes this view removal run on the UI thread even when finish is
                // called from the JavaScript bridge thread.
                ViewGroup vg = (ViewGroup) (BannerWbActivity.this.getWindow().getDecorView());
                vg.removeAllViews();
            }
        });
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the base class has done its teardown.
        releaseWebView();

    }

    /**
     * Checking for null and then setting webView to null makes a repeat call do nothing.
     */
    public void releaseWebView() {

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }
}
