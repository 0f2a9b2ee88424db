/*
 * Opens a screen that fetches a page address from the server and shows it in a WebView built at
 * run time. initViews starts the request when the network is available, then creates the WebView,
 * configures it and adds it to the container. The async task parses the response and stores the
 * result in houseInfo. It then posts message 1 to the handler, which loads the address and
 * installs the link, back-key and progress handlers. The handler runs on the main looper after
 * initViews has returned, so by then webView is already set.
 */
package com.obvato.idealhome.activity.home.faHouse;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.FaHouseUrlInfo;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FaHouseActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Created in code rather than bound from the layout, and built with the application context.
     */
    WebView webView;
    private RequestHelper networkHelper;
    /**
     * Starts as an empty bean and is replaced only by a successful response.
     */
    private FaHouseUrlInfo houseInfo = new FaHouseUrlInfo();//fa住房info

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_webview);
        ButterKnife.bind(this);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");

        networkHelper = new RequestHelper(this);
        // Without a network the request is never sent, so the WebView stays blank and the handler
        // never runs.
        if (networkHelper.checkNetwork()) {
            requestFaHouseUrl();
        }
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        llContainer.addView(webView);

        WebSettings webSettings = webView.getSettings();
        //设置默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //启用Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置此项能够自动加载图片，否则浏览中的图片无法加载
        webSettings.setLoadsImagesAutomatically(true);
        //设置内置放大缩小控件
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain client for now; the handler replaces it once the address is known.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages can call window.android.check(text) to show a short toast.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.requestFocusFromTouch();

        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "");
        // Tags the analytics event with the signed-in user's phone number.
        map.put("mobile",UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
    }

    @Override
    protected void initData() {

    }

    //获取fa住房url
    private void requestFaHouseUrl() {
        String uploadUrl = ServerConfig.getApiV5Url() + "thirdParty/thfyUrl";
        Map<String, String> map = ApiRequestParams.buildParams(appContext);
        // The URL goes first and the parameter map second, matching the indexes read in
        // runInBackground.
        new FaHouseUrlTask(this).execute(uploadUrl, map);
    }

    final class JsBridge {
        @JavascriptInterface
        public void check(String str) {
            ToastUtils.showShortToast(appContext, str.toString());
        }
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }

    @Override
    public void finish() {
        // Clearing the decor view's children detaches the WebView before the activity closes.
        ViewGroup parent = (ViewGroup) this.getWindow().getDecorView();//Get the DecorView
        parent.removeAllViews();// First clear all view of View
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }

    /**
     * 释放webview内存
     */
    public void releaseWebView() {
        // The null check and the reset to null make repeated calls do nothing.
        if (webView != null) {
            webView.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /*******************************************************************
     * request
     *******************************************************************/
    public class FaHouseUrlTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public FaHouseUrlTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context targetObject, Object... parameters) {

            Object url = parameters[0];
            // Stays empty if the request throws, and that empty body is handed to
            // onTargetPostExecute.
            String json = "";
            try {
                Map<String, String> map = (Map<String, String>) parameters[1];
                json = HttpUtils2.request(FaHouseActivity.this, url.toString(), map);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onTargetPostExecute(Context targetObject, String json) {
            super.onTargetPostExecute(targetObject, json);
            try {
                // Any exception here, such as one from a malformed body, closes the activity
                // through the catch block.
                JsonResult jsonResult = JSON.parseObject(json, JsonResult.class);
                String status = jsonResult.getEvent();
                // Any other status is ignored, so the page stays blank.
                if ("0000".equals(status)) {
                    // 请求成功
                    houseInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FaHouseUrlInfo.class);
                    // The page is loaded through the handler rather than directly from this
                    // callback.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                finish();
                e.printStackTrace();
            }
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //获取
                case 1:

                    //加载需要显示的网页
                    if (!("null".equals(String.valueOf(houseInfo.getUrl()))))
                        webView.loadUrl(houseInfo.getUrl());
                    //重写此方法，表明点击网页里面的连接还是在当前的webview里跳转，不跳到浏览器里
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (url != null && "".equals(url.substring(0, 3)))
                                url = "" + url.substring(4, 14);
                            // Loading the link here and returning true keeps navigation inside
                            // this WebView instead of opening a browser.
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }
                    });

                    webView.setOnKeyListener(new View.OnKeyListener() {//webview可以返回上个页面，监听返回键
                        @Override
                        public boolean onKey(View view, int i, KeyEvent keyEvent) {
                            // Only the key-down of the back key is handled; everything else passes
                            // through.
                            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
                                return false;
                            } else if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            FaHouseActivity.this.finish();
                            return true;
                        }
                    });
                    webView.setWebChromeClient(new WebChromeClient() {//显示加载进度
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // The window progress scale runs from 0 to 10000, so WebView's 0–100
                            // progress is multiplied by 100: 50 becomes 5000.
                            FaHouseActivity.this.setProgress(newProgress * 100);
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };


}
