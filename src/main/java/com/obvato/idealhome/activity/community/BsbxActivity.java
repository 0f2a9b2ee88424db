/*
 * Hosts a web page whose address comes from the logged-in user's stored info, with query
 * parameters built from that user's details and a community id. initViews enables JavaScript, DOM
 * storage and zoom on the WebView. It also exposes a bridge named "android" whose back() closes
 * the screen, keeps link clicks inside the view, and maps Back to page history. File inputs on the
 * page open a system chooser, and the picked URI returns through onActivityResult to the saved
 * callback. Page start and end and one page event are reported to TCAgent and Analytics.
 */
package com.obvato.idealhome.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class BsbxActivity extends BaseActivity {

    @BindView(R.id.wv_community_bsbx)
    WebView wvCommunityBsbx;

    /**
     * Pending file callback from the page, set when a chooser opens and cleared after one result
     * is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    private Handler handler;
    /**
     * Static, so every instance shares it, and it is rebuilt each time initViews finds a usable
     * URL.
     */
    private static StringBuffer bsbxUrl;
    private UserInformationBean.DataBean.UserInfoBean userInfo;

    private UserSession userSession;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_bsbx);
        TCAgent.onPageStart(this, "");
        Analytics.onPageStart(this, "");
    }

    @Override
    protected void initViews() {
        userSession = UserSession.getInstance(appContext);
        userInfo = userSession.getUserInfoBean();
        //初始化
        WebSettings wSet = wvCommunityBsbx.getSettings();
        wSet.setDefaultTextEncodingName("utf-8");
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadsImagesAutomatically(true);
        wSet.setBuiltInZoomControls(true);//支持缩放
        wvCommunityBsbx.getSettings().setDomStorageEnabled(true);
        wvCommunityBsbx.setWebViewClient(new WebViewClient());
        wvCommunityBsbx.addJavascriptInterface(new JavascriptBridge(), "android");
        wvCommunityBsbx.requestFocusFromTouch();
        // Compares against the literal text "null", and when the stored URL is that text nothing
        // is loaded.
        if (!"null".equals(userInfo.getBsbxUrl().toString())) {
            // With base "u", phone "123", house "H", name "N" and community "7" this yields
            // "u?appid=DF123&address=H&linkName=N123&community=7", with the phone appended after
            // both appid and the name.
            bsbxUrl = new StringBuffer(userInfo.getBsbxUrl().toString()).append("?appid=DF").append(userInfo.getPhoneNumber()).append("&address=").append(userInfo.getHouseName()).append("&linkName=").append(userInfo.getRealName()).append("").append(userInfo.getPhoneNumber()).append("&community=").append(BaseApplication.COMUNITYIDID);
            wvCommunityBsbx.loadUrl(bsbxUrl.toString());
            Log.e("BsbxActivity", bsbxUrl.toString());
        }
        // Replaces the plain client set above, and returning true after loadUrl keeps clicked
        // links inside this view rather than handing them to another app.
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
        // Acts on key-down only, and only while history exists, so a single Back press goes back
        // one page. Otherwise it returns false so the activity's onKeyDown gets the key.
        wvCommunityBsbx.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wvCommunityBsbx.canGoBack()) {
                        wvCommunityBsbx.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // These openFileChooser methods have no @Override and match the signatures older WebView
        // versions call by name. The acceptType variant opens any file type, while the others ask
        // for images only.
        wvCommunityBsbx.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                BsbxActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                BsbxActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                BsbxActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);

            }
        });
        // A raw map whose only entry is an empty pageName, and the same map is passed to both
        // tracking calls.
        Map event = new HashMap<>();
        event.put("pageName", "");
        TCAgent.onEvent(this, "", "", event);
        Analytics.onEvent(this, "", "", event);
    }

    @Override
    protected void initData() {
    }


    final class JavascriptBridge {
        @JavascriptInterface
        public void back() {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through page history, and only when none remains does default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvCommunityBsbx.canGoBack()) {
            wvCommunityBsbx.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the chooser request is handled here, and other request codes are dropped without
        // calling super.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (null == uploadMessage)
                return;
            // A cancel or a missing intent yields null, which is still delivered so the page's
            // file input is released and can be used again.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent
                    .getData();
            uploadMessage.onReceiveValue(result);
            // Cleared so a later result with nothing pending is ignored by the null check above.
            uploadMessage = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "");
        Analytics.onPageEnd(this, "");
    }
}
