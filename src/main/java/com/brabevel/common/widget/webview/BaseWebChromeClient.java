package com.brabevel.common.widget.webview;

import android.webkit.WebChromeClient;

/**
 * 页面Chrome客户端的基类，子类按需覆盖进度、标题等回调。
 */
public class BaseWebChromeClient extends WebChromeClient {
}
