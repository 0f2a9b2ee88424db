/*
 * Hosts a CommonWebView that loads a URL passed in the Intent and shows page progress, titles and
 * back navigation. onCreate sets the layout, configures WebSettings, installs a page client, a
 * Chrome client and a download listener from overridable factory methods, and then loads the URL.
 * The page client sends links that URLUtil rejects to other apps and loads all others in place.
 * Network images are blocked from each page start until that page finishes. The Chrome client
 * drives the progress bar and, when the Intent asks, the title; back presses move through WebView
 * history before leaving.
 */
package com.brabevel.common.basepage;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.widget.webview.BaseWebChromeClient;
import com.brabevel.common.widget.webview.CommonWebView;

/**
 * 带有WebView的Activity，自定义一些WebViewClient方法，用于子类直接重用设置webview
 *
 */
public class BaseWebViewActivity extends BaseActivity {

    private static final String TAG = "BaseWebViewActivity";

    /**
     * Intent extra keys: createIntent sets the URL and a fixed title, while createIntentWithTitle
     * sets the URL and the show-title flag.
     */
    public static final String EXTRA_URL = "url";

    public static final String EXTRA_TITLE = "web_title";

    public static final String EXTRA_SHOW_TITLE = "show_web_title";

    protected String url;

    protected CommonWebView webView;
    protected WebSettings webSettings;

    /**
     * webview是否显示真实标题
     */
    private boolean showWebTitle;

    /**
     * 页面标题
     */
    private String pageTitle;

    /**
     * 加载进度条，定义在标题栏上面
     */
    protected ProgressBar progressBar;

    /**
     * 页面加载客户端
     */
    private WebViewClient pageClient;

    /**
     * 页面Chrome客户端
     */
    private WebChromeClient chromeClient;

    private DownloadListener downloadListener;

    /**
     * 创建一个使用指定标题，且直接链接配置到WebView的url参数的Intent
     */
    public static Intent createIntent(Context from, Class<?> to, String url,
                                      String title) {
        Intent it = new Intent(from, to);
        it.putExtra(EXTRA_URL, url);
        it.putExtra(EXTRA_TITLE, title);
        return it;
    }

    /**
     * 创建一个显示网页标题的Intent
     */
    public static Intent createIntentWithTitle(Context from, Class<?> to, String url) {
        Intent it = new Intent(from, to);
        it.putExtra(EXTRA_URL, url);
        it.putExtra(EXTRA_SHOW_TITLE, true);
        return it;
    }

    /**
     * 提供覆盖布局id的入口，用于使Activity继承本Activity获得相同的WebView框架，
     * 而UI则不同的情况
     *
     * @return 布局id
     */
    protected int getLayoutId() {
        return R.layout.base_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Sets url only when a "select_num" extra is present; the value read from EXTRA_URL
        // further down is the one that gets loaded.
        resolveUrl();

        webView = findWebView();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // onPageFinished clears this block and onPageStarted sets it again, so images load last on
        // every page.
        webSettings.setBlockNetworkImage(true);// 异步加载图片
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The default agent keeps its value, and a version tag is appended to it.
        webSettings.setUserAgentString(appendUserAgent(webSettings.getUserAgentString()));
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);

        // 5.0及以上不加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, which is why the version check is
            // needed.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Each factory is called once here, so subclasses override the factories to supply their
        // own clients; progressBar, which both default clients use, is looked up before loadUrl.
        pageClient = createWebViewClient();
        chromeClient = createChromeClient();
        downloadListener = createDownloadListener();
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        // A maximum of 100 matches the 0 to 100 progress values that WebChromeClient reports.
        progressBar.setMax(100);

        url = getIntent().getStringExtra(EXTRA_URL);
        pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
        this.showWebTitle = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, false);
        // url is read from EXTRA_URL here, replacing anything resolveUrl stored, and then loaded.
        webView.loadUrl(url);

        // 如果Intent传递过来了标题就使用，否则使用标准的Web标题获取方法
        if (!TextUtils.isEmpty(pageTitle)) {
            // An Intent title is shown at once; the page's own title replaces it only when
            // EXTRA_SHOW_TITLE was true.
            setHeadTitle(pageTitle);
        }
    }

    protected CommonWebView findWebView() {
        return (CommonWebView) findViewById(R.id.webview);
    }

    protected void resolveUrl() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("select_num")) {
            this.url = intent.getStringExtra("url");
        }

    }

    protected WebViewClient createWebViewClient() {
        return new com.brabevel.common.basepage.BaseWebViewActivity.BaseWebViewClient();
    }

    protected BaseWebChromeClient createChromeClient() {
        return new com.brabevel.common.basepage.BaseWebViewActivity.ProgressWebChromeClient();
    }

    protected DownloadListener createDownloadListener() {
        return new com.brabevel.common.basepage.BaseWebViewActivity.FileDownloadListener();
    }

    protected class ProgressWebChromeClient extends BaseWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String titleLocal) {
            super.onReceivedTitle(view, titleLocal);
            // Only screens opened with the show-title flag, as createIntentWithTitle sets it, take
            // the page's own title.
            if (showWebTitle) {
                setHeadTitle(titleLocal);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            progressBar.setProgress(newProgress);// 给进度条赋值，参数要求在0~100
            // At 100 the bar hides; any lower value makes a hidden bar visible again, so a new
            // navigation shows it.
            if (newProgress == 100) {// 表示网页加载完毕
                progressBar.setVisibility(View.GONE);// 进度条隐藏
            } else {
                if (progressBar.getVisibility() == View.GONE)// 如果当前进度条是隐藏状态则让他显示
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    protected class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Downloads are not saved here; the URL goes to an ACTION_VIEW Intent for another app
            // to open.
            Uri request = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, request);
            startActivity(intent);
        }
    }

    /**
     * 基础的WebView客户端
     */
    protected class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLUtil.isValidUrl rejects schemes such as tel: or mailto:, so those go to an
            // external app. If no app can take one, the ActivityNotFoundException is caught and
            // the link goes nowhere.
            if (!URLUtil.isValidUrl(url)) {// 电话、邮件等链接交给对应的应用打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Valid URLs pass through the onUrlOpening hook and then load in this same view; both
            // branches return true, so the WebView never follows a link on its own.
            onUrlOpening(url);
            view.loadUrl(url);// 加载新的url
            progressBar.setVisibility(View.VISIBLE);
            return true;// 返回true,代表事件已处理,事件流到此终止
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webSettings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webSettings.setBlockNetworkImage(false);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
            // Hidden here because loading stops after the cancel.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 加载地址
     *
     * @param url
     */
    protected void onUrlOpening(String url) {
    }

    /**
     * 添加WEB请求的UserAgent内容，目前只是用作在当前内容后面追加版本信息
     *
     * @param originalAgent 原始的UserAgent内容
     */
    protected String appendUserAgent(String originalAgent) {
        // Appends a bracketed tag with the platform and the app's version name directly after the
        // default agent, with no space between them.
        return originalAgent + "[brightapp/Android/" + DisplayUtils.getVersionName(this) + "]";
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while the WebView has history, and leaves the activity
        // only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
