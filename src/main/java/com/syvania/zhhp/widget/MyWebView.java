/*
 * A WebView subclass that only passes on the two standard constructors, so it can be created from
 * code or from layout XML.
 */
package com.syvania.zhhp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 湖泊详情页中的地图 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
