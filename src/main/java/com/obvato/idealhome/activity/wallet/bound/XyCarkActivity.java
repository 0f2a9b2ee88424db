/*
 * Shows a UnionPay bank-card page in a WebView. The URL is built from intent extras and the saved
 * session token. The page reports its outcome by calling back(code) on the JavaScript bridge. That
 * call posts a message to resultHandler on the main thread. The handler then either shows a
 * failure toast, or after checking that the current page is on the configured server, fires wallet
 * events, closes BankCheckActivity and finishes this screen. In the pay flow it opens
 * PaySuccessActivity first.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.PaySuccessActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 银联认证
 * 
 */
public class XyCarkActivity extends BaseActivity {

	/**
	 * A value of "1" selects the open-and-consume flow, which sends orderId and shows the success
	 * screen. Any other value, including null from a missing extra, selects the open-card-only
	 * flow.
	 */
	private String payType = "0";
	private String orderId = "";
	private String amount = "";

	@BindView(R.id.wv_wallet_xycard)
	WebView wvWalletXycard;

	/**
	 * Fixed endpoint prefix. initViews appends one path plus its query, giving for example prefix
	 * + "tokenOpenFront?bankCard=...&token=...&phoneNumber=...".
	 */
	private StringBuffer urlBuilder = new StringBuffer(ServerConfig.HOST_URL + "/app/api/v2/unionPay/acp/");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_xycard);
	}

	@Override
	protected void initViews() {

		// 获取请求参数
		payType = getIntent().getStringExtra("type");
		orderId = getIntent().getStringExtra("orderId");
		amount = getIntent().getStringExtra("amt");

		// 设置WebView支持
		WebSettings webSettings = wvWalletXycard.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		wvWalletXycard.getSettings().setDomStorageEnabled(true);
		wvWalletXycard.setWebViewClient(new WebViewClient());

		// 加入通信接口
		wvWalletXycard.addJavascriptInterface(new JavascriptBridge(), "android");
		wvWalletXycard.requestFocusFromTouch();

		// 开始加载url
		if ("1".equals(payType)) {
			// A missing extra is concatenated as the text "null" in the query.
			urlBuilder.append("tokenOpenAndConsume?bankCard=" + getIntent().getStringExtra("bankCard") + "&token=" + UserSession.getInstance(appContext).getSavedToken() + "&phoneNumber=" + getIntent().getStringExtra("phone") + "&orderId=" + orderId);
		} else {
			urlBuilder.append("tokenOpenFront?bankCard=" + getIntent().getStringExtra("bankCard") + "&token=" + UserSession.getInstance(appContext).getSavedToken() + "&phoneNumber=" + getIntent().getStringExtra("phone"));
		}
		wvWalletXycard.loadUrl(urlBuilder.toString());

		// 在WebView内加载页面
		wvWalletXycard.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				handler.cancel();// 拒绝无效证书
			}
		});

		// 设置回退键监听
		wvWalletXycard.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {

				// Matching only ACTION_DOWN makes one press go back one page rather than two. With
				// no history, false lets the key fall through to onKeyDown.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && wvWalletXycard.canGoBack()) {
					wvWalletXycard.goBack();

					return true;
				}

				return false;
			}
		});

		// 设置进度条监听
		wvWalletXycard.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Scales WebView progress (0–100) to the activity's 0–10000 progress range, so 50
				// becomes 5000.
				setProgress(newProgress * 100);
			}
		});
	}

	@Override
	protected void initData() {

	}

	/**
	 * 网页可回退时先在网页内回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && wvWalletXycard.canGoBack()) {

			wvWalletXycard.goBack();
			// Consuming the key keeps the activity open while the page still has history.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 通信接口
	 * 
	 * 状态码 0.失败 1.成功
	 * 
	 */
	final class JavascriptBridge {
		/**
		 * WebView calls these methods on a background thread, not the UI thread, so back() only
		 * posts messages and leaves all view work to resultHandler.
		 */
		@JavascriptInterface
		public void stop() {
		}

		@JavascriptInterface
		public void back(int code) {
			// Only 1 counts as success. Any other int, not just 0, takes the failure path.
			if (1 == code) {
				resultHandler.sendEmptyMessage(1);
			} else {
				resultHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Created when the field initialises on the activity's main thread. What 0 means failure and
	 * what 1 means success. The page countdown is stopped before each finish.
	 */
	Handler resultHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Toast.makeText(appContext, "添加失败", Toast.LENGTH_SHORT).show();
				wvWalletXycard.loadUrl("javascript:stopCountDown()");
				XyCarkActivity.this.finish();
				break;
			}
			case 1: {
				// Success is acted on only while the WebView shows a page from the configured
				// server. Otherwise the message is dropped and the screen stays open.
				if (!isServerPage(wvWalletXycard.getUrl())) {
					break;
				}
				// The pay flow posts event 64, opens the success screen with the amount, then
				// posts event 61. The add-card flow shows a toast and posts event 61 only.
				if ("1".equals(payType)) {
					wvWalletXycard.loadUrl("javascript:stopCountDown()");
					EventBus.getDefault().post(new DreamLifeEvent("", 64, "", ""));
					Bundle bundle = new Bundle();
					bundle.putString("amount", amount);
					openActivity(PaySuccessActivity.class, bundle);
					EventBus.getDefault().post(new DreamLifeEvent("", 61, "", ""));
					BankCheckActivity.instance.finish();
					XyCarkActivity.this.finish();
				}else {
					wvWalletXycard.loadUrl("javascript:stopCountDown()");
					Toast.makeText(appContext, "添加成功", Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new DreamLifeEvent("", 61, "", ""));
					BankCheckActivity.instance.finish();
					XyCarkActivity.this.finish();
				}
				break;
			}
			}
			return false;
		}
	});

	private boolean isServerPage(String url) {
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri server = Uri.parse(ServerConfig.HOST_URL);
		return server.getHost() != null && server.getHost().equalsIgnoreCase(page.getHost())
				&& server.getScheme() != null && server.getScheme().equalsIgnoreCase(page.getScheme())
				&& server.getPort() == page.getPort();
	}

}
