/*
 * Event pairing a flag for whether the toolbar shows its menu button with a WebView reference.
 * Both are fixed at construction, and the WebView is stored without a null check.
 */
package com.syvania.zhhp.event;

import android.webkit.WebView;

public class ChangeToolbarButtonEvent {

    private boolean isMenuButton;
    private WebView webView;

    public ChangeToolbarButtonEvent(boolean isMenuButton,WebView webView) {
        this.isMenuButton = isMenuButton;
        this.webView=webView;
    }

    public boolean isMenuButton() {
        return isMenuButton;
    }

    public WebView getWebView() {
        return webView;
    }
}
