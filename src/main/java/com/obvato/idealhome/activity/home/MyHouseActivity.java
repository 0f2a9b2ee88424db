/*
 * Shows a single screen whose content is a web page whose address is fetched at runtime. initViews
 * sets the title, starts a background request for the page address, and sets up the web view with
 * JavaScript, DOM storage, zoom and an in-view client. When the response arrives,
 * LoadThirdPartyUrlTask parses it and loads the returned address into the web view. A back press
 * first steps back through the page history and leaves the activity only when there is none. The
 * header back button and a script-callable back() close the activity directly.
 */
package com.obvato.idealhome.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.ThirdPartyBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 我的房子
 */
public class MyHouseActivity extends BaseActivity {
    @BindView(R.id.wv_home_wdfz)
    WebView wvHomeWdfz;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    /**
     * This is set only from a response with event 0000, so it stays null when the request fails or
     * returns any other code.
     */
    private ThirdPartyBean thirdParty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_myhouse);
        // Fills the @BindView fields from the inflated layout, so it must come after
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("我的房子");
        // This only starts the request; the page is loaded later, from the task's completion
        // callback.
        loadThirdPartyUrl();
        WebSettings webSettings = wvHomeWdfz.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        //为图片添加放大缩小功能
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        wvHomeWdfz.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        wvHomeWdfz.setWebViewClient(new WebViewClient());
        // Exposes JsInterface to page scripts under the name android, so a page can call
        // android.back() to close the activity.
        wvHomeWdfz.addJavascriptInterface(new JsInterface(),"android");
        wvHomeWdfz.requestFocusFromTouch();
        wvHomeWdfz.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down is consumed; the matching key-up and every other key return false
                // and pass on.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wvHomeWdfz.canGoBack()) {
                        wvHomeWdfz.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back})
    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Applies the same history-first rule to back presses that reach the activity instead of
        // the web view's own key listener.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvHomeWdfz.canGoBack()) {
            wvHomeWdfz.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取第三方url
     */
    private void loadThirdPartyUrl() {
        // The common parameters from ApiRequestParams, plus party set to wdfz, are sent to the
        // thirdParty/thirdPartyUrl endpoint of the v5 API.
        final Map<String, String> map = ApiRequestParams.buildParams(getApplicationContext());
        map.put("party", "wdfz");
        String url = ServerConfig.getApiV5Url() + "thirdParty/thirdPartyUrl";
        LoadThirdPartyUrlTask loadThirdPartyUrlTask = new LoadThirdPartyUrlTask(this);
        loadThirdPartyUrlTask.execute(url, map);
    }

    public class LoadThirdPartyUrlTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public LoadThirdPartyUrlTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String json = "";
            try {
                // An IOException leaves json empty; fastjson parses empty text to null, so
                // onTargetPostExecute fails on getEvent and shows the failure toast.
                json = HttpUtils2.request(MyHouseActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only event 0000 loads a page; any other code does nothing visible, while a parse
                // failure shows a toast.
                if ("0000".equals(jsonResult.getEvent())) {
                    // data is written back to JSON text and parsed again, which turns the untyped
                    // payload into a ThirdPartyBean.
                    String dataStr = JSON.toJSONString(jsonResult.getData());
                    thirdParty = JSON.parseObject(dataStr, ThirdPartyBean.class);
                    wvHomeWdfz.loadUrl(thirdParty.getUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

    }
    final class JsInterface {
        @JavascriptInterface
        public void back() {
            // When page script calls this, it runs on the web view's bridge thread, not the main
            // thread.
            finish();
        }
    }
}
