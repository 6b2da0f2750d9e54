/*
 * Shows the water-environment information page in a WebView, with or without a user id.
 * initEventAndData picks the userId, registers on AppBus, configures the WebView and loads the
 * page. Each later load updates the toolbar through ChangeToolbarButtonEvent, and
 * FragmentWebBackEvent drives back navigation until onDestroyView unregisters.
 */
package com.syvania.zhhp.ui.home.news;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.BaseOnTouchListener;
import com.syvania.zhhp.base.BaseWebViewClient;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.ChangeToolbarButtonEvent;
import com.syvania.zhhp.event.FragmentWebBackEvent;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;
import com.squareup.otto.Subscribe;

import org.jetbrains.annotations.Nullable;

/**
 * 水环境信息
 */

public class NewsFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webView;
    private String uuid;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initEventAndData() {
        // When the stored "tag" equals "youke", userId is sent empty and ThisApp.userInfo is not
        // read. Any other value, including a missing tag (default ""), uses the user's uuid.
        if (!SharePreUtils.getStringValue(getMContext(), "tag", "").equals("youke")) {
            uuid = ThisApp.userInfo.getUuid();
        } else {
            uuid = "";
        }

        AppBus.getInstance().register(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // DOM storage, UTF-8 default encoding and file access go beyond LawFragment's settings;
        // only JavaScript is enabled in both.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // True is posted on the first page of the history and false once the user has gone
                // deeper. For example, after one followed link canGoBack is true, so false is
                // posted.
                if (webView.canGoBack()) {
                    AppBus.getInstance().post(new ChangeToolbarButtonEvent(false, null));
                } else {
                    AppBus.getInstance().post(new ChangeToolbarButtonEvent(true, null));
                }
            }
        });
        webView.setOnTouchListener(new BaseOnTouchListener());
        webView.clearCache(true);
        //获取网页
        webView.loadUrl(NetConfig.webUrl + "app/html/protectLakesInfo/lakesInfo.html?userId="+uuid);
    }

    @Subscribe
    public void onBackPressed(FragmentWebBackEvent event) {
        if (isVisible()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                CommonUtils.closeApp(getMContext());
            }
        }
    }

    @Override
    public void onDestroyView() {
        AppBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
