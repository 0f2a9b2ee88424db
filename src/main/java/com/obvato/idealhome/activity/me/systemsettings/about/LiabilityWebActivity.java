/*
 * Shows the liability statement in a WebView under a title bar, and the back view finishes the
 * activity. initViews sets the title, loads a fixed page and keeps link navigation inside the
 * WebView.
 */
package com.obvato.idealhome.activity.me.systemsettings.about;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

/**
 * @Description 免责声明
 */
public class LiabilityWebActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_about_liability_web);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("免责声明");

        // Looked up directly instead of being bound, so the unbinder never clears this field.
        webView = (WebView) findViewById(R.id.wv_about_liability);
        webView.loadUrl("http://baidu.com");
        // Reloading the url in the same view and returning true keeps followed links inside this
        // WebView. Without this client, links would be handed to another app.
        webView.setWebViewClient(new WebViewClient() {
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

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
