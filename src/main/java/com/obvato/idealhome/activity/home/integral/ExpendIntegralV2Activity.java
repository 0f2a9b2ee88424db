/*
 * Opens a points exchange web page after an auto-login request. onCreate binds the views and
 * starts page analytics. initViews sends an analytics event tagged by the "type" extra and, if the
 * network is available, shows loading and calls initHandler. initHandler posts to
 * "duiba/autoLogin"; on success it stores the parsed AutoLoginResult and sends message 1.
 * onHandleMessage then configures the WebView, loads the returned URL and hides loading. The back
 * arrow, the WebView key listener and onKeyDown all step back through the WebView history before
 * leaving the screen.
 */
package com.obvato.idealhome.activity.home.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.AutoLoginResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分兑换
 */
public class ExpendIntegralV2Activity extends BaseHandlerActivity {

  @BindView(R.id.tv_tab_back) TextView tvTabBack;
  @BindView(R.id.tv_tab_title) TextView tvTabTitle;
  @BindView(R.id.tv_tab_right) TextView tvTabRight;
  @BindView(R.id.wv_community_bsbx) WebView wvCommunityBsbx;
  /**
   * This field is static, so it holds the last URL loaded by any instance; it is written only in
   * onHandleMessage.
   */
  private static StringBuffer loadedUrl;

  /**
   * Set in initHandler's success callback and read when message 1 is handled.
   */
  private AutoLoginResult loginInfo; //自动登录实体类
  private RequestHelper progressHelper;// 提示接口
  private String type;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview_shancheng);
    ButterKnife.bind(this);
    TCAgent.onPageStart(appContext, "");
    Analytics.onPageStart(appContext,"");
  }

  @Override protected void initViews() {
    tvTabTitle.setText("");
    tvTabRight.setText("");
    progressHelper = new RequestHelper(this);
    // getExtras() requires the launching intent to carry extras; here type only chooses the
    // analytics "from" value.
    type = getIntent().getExtras().getString("type");
    Map<String, Object> hashmap = new HashMap<>();
    hashmap.put("pageName", "");
    if ("1".equals(type)) {
      hashmap.put("from", "");
    } else if ("2".equals(type)) {
      hashmap.put("from", "");
    } else if ("3".equals(type)) {
      hashmap.put("from", "");
    }
    hashmap.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
    TCAgent.onEvent(appContext, "", "", hashmap);
    Analytics.onEvent(appContext, "", "", hashmap);

    type = getIntent().getStringExtra("type");

    // With no network, no loading is shown and no request is made, so the WebView stays empty.
    if (progressHelper.checkNetwork()) {
      progressHelper.showLoading();
      initHandler();
    }
  }

  @Override protected void initData() {

    tvTabRight.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(appContext, IntegralRecordActivity.class);
        // The records screen is opened with type "3", which selects one of its analytics "from"
        // branches.
        intent.putExtra("type", "3");
        startActivity(intent);
      }
    });

    tvTabBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Back goes one page back in the WebView while it has history, and closes the screen only
        // when there is none.
        if (wvCommunityBsbx.canGoBack()) {
          wvCommunityBsbx.goBack();
        } else {
          finish();
        }
      }
    });
  }

  public void initHandler() {
    Map<String, String> map = ApiRequestParams.buildParams(getApplicationContext());
    HttpUtils.request(ServerConfig.getApiUrl() + "duiba/autoLogin", map,
        new HttpUtils.HttpCallback<JsonResult>() {
          @Override public void onFailure(Request request, Exception e) {
            ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            progressHelper.hideLoading();
          }

          @Override public void onSuccess(JsonResult response) {
            if (response != null) {
              // "0000" marks success; any other event shows the server's message and stops the
              // loading indicator.
              if (response.getEvent().equals("0000")) {
                // Re-serializes the untyped data payload and parses it again as AutoLoginResult to
                // get a typed object.
                loginInfo = JSON.parseObject(JSON.toJSONString(response.getData()),
                    AutoLoginResult.class);
                // Message 1 hands the WebView setup to onHandleMessage, which reads the loginInfo
                // stored on the line above.
                handler.sendEmptyMessage(1);
              } else {
                ToastUtils.showShortToast(appContext, response.getMsg());
                progressHelper.hideLoading();
              }
            } else {
              ToastUtils.showShortToast(appContext, "");
              progressHelper.hideLoading();
            }
          }
        });
  }

  @Override protected void onHandleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        WebSettings websettings = wvCommunityBsbx.getSettings();
        websettings.setDefaultTextEncodingName("utf-8");
        websettings.setJavaScriptEnabled(true);
        // 启用图片
        websettings.setLoadsImagesAutomatically(true);
        //触控缩放标记
        websettings.setBuiltInZoomControls(true);

        //支持HTML5
        wvCommunityBsbx.getSettings().setDomStorageEnabled(true);
        wvCommunityBsbx.setWebViewClient(new WebViewClient());
        wvCommunityBsbx.requestFocusFromTouch();
        // A null URL or the literal text "null" counts as missing; the page is then not loaded,
        // but loading is still hidden below.
        if (loginInfo.getUrl() != null && !"null".equals(loginInfo.getUrl())) {
          loadedUrl = new StringBuffer(loginInfo.getUrl().toString());
          wvCommunityBsbx.loadUrl(loadedUrl.toString());
        }
        // Returning true after loadUrl keeps every link the user follows inside this WebView.
        wvCommunityBsbx.setWebViewClient(new WebViewClient() {
          @Override public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            view.loadUrl(url);
            return true;
          }
        });

        wvCommunityBsbx.setOnKeyListener(new View.OnKeyListener() {
          @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only consumes the back key-down when there is page history; returning false lets the
            // key reach the activity's onKeyDown.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
                && wvCommunityBsbx.canGoBack()) {
              wvCommunityBsbx.goBack();
              return true;
            }
            return false;
          }
        });

        wvCommunityBsbx.setWebChromeClient(new WebChromeClient() {
          @Override public void onProgressChanged(WebView view, int newProgress) {
            // Activity progress runs from 0 to 10000 while WebView reports 0 to 100, so 50 percent
            // becomes 5000.
            ExpendIntegralV2Activity.this.setProgress(newProgress * 100);
          }
        });
        progressHelper.hideLoading();
        break;
    }
  }

  @Override public boolean onKeyDown(
      int keyCode, KeyEvent event
  ) {
    // Back steps back one web page first; with no history, the default handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && wvCommunityBsbx.canGoBack()) {
      wvCommunityBsbx.goBack(); //goBack()表示返回WebView的上一页面
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Ends the page timing that onCreate started.
    TCAgent.onPageEnd(appContext, "");
    Analytics.onPageEnd(appContext,"");
  }
}
