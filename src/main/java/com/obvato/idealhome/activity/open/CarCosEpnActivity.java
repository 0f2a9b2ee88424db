/*
 * Shows a web page in a WebView and keeps link navigation inside it. initViews starts loading the
 * page, then attaches a client that loads each clicked link in the same view and a chrome client
 * that shows a toast on every progress update.
 */
package com.obvato.idealhome.activity.open;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.ToastUtils;

public class CarCosEpnActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_widgets_carcost);
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("http://baidu.com");
		//设置WebViewClient类
		webView.setWebViewClient(new WebViewClient() {
			//申明WebView对指定超链接的控制方式，复写此方法后跳转页面需要解析的URL需要自己处理
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
			                                        String url) {
				view.loadUrl(url);
				//当shouldOverrideUrlLoading方法返回true时，就会在当前WebView中跳转并打开网页
				return true;
			}
		});
		//设置WebChromeClient类
		webView.setWebChromeClient(new WebChromeClient() {
			//获取加载进度
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress callbacks arrive many times per page, so a toast is shown for each one,
				// with 100 marking a finished load.
				if(newProgress == 100){
					ToastUtils.showShortToast(appContext,"");
				} else {
					ToastUtils.showShortToast(appContext,"");
				}
			}
		});
	}

	@Override
	protected void initData() {

	}
}
