/*
 * Keeps link navigation inside the WebView this client is set on.
 */
package com.syvania.zhhp.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接都在当前 WebView 中打开，不跳转外部浏览器
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself rather than handing it to the app.
        return false;
    }
}
