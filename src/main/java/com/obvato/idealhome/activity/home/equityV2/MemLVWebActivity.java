/*
 * Opens the "url" intent extra in a JavaScript-enabled WebView that keeps every link inside
 * itself. The page can call android.back(state) to post an equity event or open the orders screen,
 * and both paths then close the activity. The back key steps through web history before finishing,
 * and load progress is passed on to the activity's progress bar.
 */
package com.obvato.idealhome.activity.home.equityV2;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.EquityEvent;

import org.greenrobot.eventbus.EventBus;

public class MemLVWebActivity extends BaseActivity {


    private String url;
    private Handler handler;
    @BindView(R.id.wv_community_bsbx)
    WebView wvCommunityBsbx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_bsbx);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Assumes the intent carries extras; only the "url" entry may be missing.
        url = getIntent().getExtras().getString("url");
        WebSettings webSettings = wvCommunityBsbx.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);// 加载图片
        // 让WebView可缩放
        webSettings.setBuiltInZoomControls(true);
        wvCommunityBsbx.getSettings().setDomStorageEnabled(true);
        // 当需要从一个网页跳转到另一个网页时,目标网页仍然在当前WebView中显示,而不是打开系统浏览器
        wvCommunityBsbx.setWebViewClient(new WebViewClient());
        wvCommunityBsbx.addJavascriptInterface(new WebJsBridge(), "android");
        wvCommunityBsbx.requestFocusFromTouch();

        // String.valueOf turns a null url into "null", so both a missing extra and the literal
        // text "null" skip loading.
        if (!"null".equals(String.valueOf(url))) {
            wvCommunityBsbx.loadUrl(url);
            Log.e("MemLVWebActivity",url);
        }
        wvCommunityBsbx.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        wvCommunityBsbx.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled; every other key or action is passed on by
                // returning false.
                if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else if (wvCommunityBsbx.canGoBack()) {
                    wvCommunityBsbx.goBack(); // goBack()表示返回webView的上一页面
                    return true;
                } else {
                    finish();
                    return true;
                }
            }
        });
        wvCommunityBsbx.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Scales 0–100 to the activity's 0–10000 progress range; for example, 50 becomes
                // 5000.
                MemLVWebActivity.this.setProgress(newProgress * 100);
            }
        });
    }

    @Override
    protected void initData() {

    }

    final class WebJsBridge {

        @JavascriptInterface
        public void back(int state) {
            // State 0 notifies EventBus subscribers with EquityEvent("0"), and state 1 opens the
            // orders screen. Any other value just closes this page.
            if (state == 0) {
                EventBus.getDefault().post(new EquityEvent("0"));
            } else if (state == 1) {
                openActivity(MeOrdersActivity.class);
            }
            finish();
        }
    }
}
