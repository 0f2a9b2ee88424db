/*
 * Generic in-app browser screen that shows a title and loads a URL, both read from the launching
 * intent's "title" and "url" extras. initViews configures the WebView and keeps link navigation
 * inside it. It also makes Back step through page history before leaving, while the title bar's
 * back button closes the screen directly.
 */
package com.obvato.idealhome.activity.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class CommonWebviewActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.wv_community_bsbx)
    WebView wvCommunityBsbx;

    private String title;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);

    }

    @Override
    protected void initViews() {
        //初始化
        WebSettings wSet = wvCommunityBsbx.getSettings();
        wSet.setDefaultTextEncodingName("utf-8");
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setBuiltInZoomControls(true);//支持缩放
        wvCommunityBsbx.getSettings().setDomStorageEnabled(true);
        wvCommunityBsbx.setWebViewClient(new WebViewClient());

        wvCommunityBsbx.requestFocusFromTouch();
        // Returning true after loading the URL itself keeps clicked links inside this view instead
        // of opening another app.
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
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down is handled, so one press steps back one page rather than once for
                // down and again for up.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wvCommunityBsbx.canGoBack()) {
                        wvCommunityBsbx.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing loads and the title keeps its layout text, and missing keys
        // default to "", which skips loading.
        if (bundle != null) {
            title = bundle.getString("title", "");
            url = bundle.getString("url", "");
            tvTabTitle.setText(title);
            if (!TextUtils.isEmpty(url)) {
                wvCommunityBsbx.loadUrl(url.toString());
            }
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick(View v) {
        // Only the back id is bound to this handler, so other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Page history is consumed first, and only an empty history lets the default Back handling
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvCommunityBsbx.canGoBack()) {
            wvCommunityBsbx.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
