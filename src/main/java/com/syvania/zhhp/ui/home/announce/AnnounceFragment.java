/*
 * Shows a web page of public announcements for the current user inside a WebView and routes back
 * presses through the app-wide event bus. initEventAndData registers the fragment on AppBus, sets
 * up the WebView and loads the page with the user's uuid as the userId query parameter;
 * onDestroyView unregisters it. Each finished page load posts a ChangeToolbarButtonEvent carrying
 * false and this WebView, and a FragmentWebBackEvent either steps back in the web history or
 * closes the app.
 */
package com.syvania.zhhp.ui.home.announce;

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
import com.squareup.otto.Subscribe;

import org.jetbrains.annotations.Nullable;

public class AnnounceFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announce;
    }

    @Override
    protected void initEventAndData() {
        // Read when the view is set up, so ThisApp.userInfo must already hold the logged-in user
        // by then.
        String mUserId = ThisApp.userInfo.getUuid();
        AppBus.getInstance().register(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posted after every finished load, not only the first, so listeners receive the
                // WebView again each time in-page navigation completes.
                AppBus.getInstance().post(new ChangeToolbarButtonEvent(false,webView));
            }
        });
        webView.setOnTouchListener(new BaseOnTouchListener());
        // Cached content is dropped before loading so the announcement page is fetched fresh on
        // each setup.
        webView.clearCache(true);
        webView.loadUrl(NetConfig.webUrl + "app/html/publicProclamation/publicProclamation.html?userId=" + mUserId);
    }

    @Subscribe
    public void onBackPressed(FragmentWebBackEvent event) {
        // Every registered subscriber gets the same back event, so only the fragment currently
        // visible acts on it.
        if (this.isVisible()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                CommonUtils.closeApp(getMContext());
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops the bus from delivering back events to
        // a fragment whose WebView is gone.
        AppBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
