/*
 * Shows the user agreement as a web page under a title bar whose back tab closes the screen.
 * onCreate sets the shared web view layout and binds the views. initViews reads those bound views,
 * so it has to run after that bind. It sets the title, configures the WebView, loads a fixed page
 * URL, and then installs a client that keeps followed links inside the WebView.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class AppAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.wv_community_bsbx)
    WebView wvCommunityBsbx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("晨星会APP用户协议");
        WebSettings webSettings = wvCommunityBsbx.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");//编码
        webSettings.setJavaScriptEnabled(true);//允许与JavaScript交互
        webSettings.setLoadsImagesAutomatically(true);//允许自动加载图片
        webSettings.setBuiltInZoomControls(true); //设置缩放
        wvCommunityBsbx.getSettings().setDomStorageEnabled(true);
        wvCommunityBsbx.setWebViewClient(new WebViewClient());
        wvCommunityBsbx.requestFocusFromTouch();//设置获取触摸焦点
        //加载服务端地址
        wvCommunityBsbx.loadUrl("https://apptest.portal.example/wap/page/user_manul.html");
        //设置Web视图
        wvCommunityBsbx.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only Back, closes the screen, and the event is still passed to the
        // superclass afterwards.
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
