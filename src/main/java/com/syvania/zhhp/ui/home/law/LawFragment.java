/*
 * Shows the laws-and-regulations web page for the current user in a WebView and routes back
 * presses to it. initEventAndData registers on AppBus, sets up the WebView and loads the page with
 * the user's uuid as userId. From then on, onBackPressed receives FragmentWebBackEvent from the
 * bus until onDestroyView unregisters.
 */
package com.syvania.zhhp.ui.home.law;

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

/**
 * 法律法规
 */

public class LawFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webView;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_law;
    }

    @Override
    protected void initEventAndData() {
        String uuid = ThisApp.userInfo.getUuid();
        // Pairs with the unregister in onDestroyView; without it onBackPressed never receives
        // FragmentWebBackEvent.
        AppBus.getInstance().register(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished load posts false together with this WebView, unlike NewsFragment,
                // which chooses the flag from the back history.
                AppBus.getInstance().post(new ChangeToolbarButtonEvent(false, webView));
            }
        });
        webView.setOnTouchListener(new BaseOnTouchListener());
        webView.clearCache(true);
        //获取网页
        webView.loadUrl(NetConfig.webUrl + "app/html/lawsRegulations/lawsRegulations.html?userId="+uuid);
    }


    @Subscribe
    public void onBackPressed(FragmentWebBackEvent event) {
        // Every registered fragment gets the event, so only the visible one acts: it steps back in
        // web history, or closes the app when there is no page to go back to.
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
