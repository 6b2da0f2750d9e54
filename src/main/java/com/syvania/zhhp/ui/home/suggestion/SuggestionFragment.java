/*
 * Shows a lake-protection suggestion web page inside a fragment, with the logged-in user's uuid in
 * the URL. initEventAndData registers the fragment on the app's Otto bus, enables JavaScript and
 * DOM storage, and loads the page from NetConfig.baseUrl. After each page finishes, the fragment
 * posts a ChangeToolbarButtonEvent telling whether the WebView has history. When a
 * FragmentWebBackEvent arrives, it steps back in the WebView or closes the app. The register call
 * here is paired with unregister in onDestroyView.
 */
package com.syvania.zhhp.ui.home.suggestion;

import android.util.Log;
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

public class SuggestionFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;


    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggestion;
    }

    @Override
    protected void initEventAndData() {
        String uuid = ThisApp.userInfo.getUuid();

        AppBus.getInstance().register(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //不设置代理则跳转到手机浏览器
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The event's flag is true only when there is no page to go back to, that is,
                // while the first page is showing.
                if (webView.canGoBack()) {
                    AppBus.getInstance().post(new ChangeToolbarButtonEvent(false, null));
                } else {
                    AppBus.getInstance().post(new ChangeToolbarButtonEvent(true, null));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("zcxurl","url="+url);
                // Returning false lets the WebView itself load every link instead of handing it
                // elsewhere.
                return false;
            }
        });
        webView.setOnTouchListener(new BaseOnTouchListener());

        // Passing true also clears cached files on disk, so the page is fetched fresh on each
        // setup.
        webView.clearCache(true);

        // For example, a uuid of abc gives baseUrl followed by this path ending in ?userId=abc;
        // the uuid is appended without URL encoding.
        String url = "app/html/protectLakesSuggest/lakesSuggest.html?userId=" + uuid;
        Log.i("zcx", "uuid=" + uuid + ",url=" + url);
        webView.loadUrl(NetConfig.baseUrl + url);
    }

    @Subscribe
    public void onBackPressed(FragmentWebBackEvent event) {
        // Every registered fragment receives the event, so only the visible one acts on it.
        if (isVisible()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // With no WebView history left, back closes the whole app rather than only this
                // fragment.
                CommonUtils.closeApp(getMContext());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is destroyed stops the bus from delivering back events to
        // a fragment whose WebView is gone.
        AppBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
