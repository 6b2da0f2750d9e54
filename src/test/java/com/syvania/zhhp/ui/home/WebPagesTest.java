/*
 * Drives HomeActivity under Robolectric to check which URL the shared WebView loads for each Home
 * tab and for the suggestion fragment. It also checks how the toolbar start button switches
 * between going back in page history and opening the drawer. Each test gets the activity from
 * HomeActivityTest's home helper (true for a guest) and picks a tab. It then reads the last loaded
 * URL after draining the main looper.
 */
package com.syvania.zhhp.ui.home;

import static com.syvania.zhhp.ui.home.HomeActivityTest.drawerOpen;
import static com.syvania.zhhp.ui.home.HomeActivityTest.home;
import static com.syvania.zhhp.ui.home.HomeActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.suggestion.SuggestionFragment;
import com.syvania.zhhp.utils.FragmentUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server pages shown in Home: announcements, laws, news and suggestions. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Queued main-looper tasks run first, so a load posted by the tab switch has happened before
     * the shadow WebView's last URL is read.
     */
    private static String loaded(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @After
    public void tearDown() {
        // Cleanup goes to HomeActivityTest.close, the counterpart of the home helper that each
        // test calls.
        HomeActivityTest.close();
    }

    @Test
    public void eachPageLoadsItsServerPageForTheUser() {
        HomeActivity home = home(false);
        // The user id query ends every page URL; for a guest the next test expects nothing after
        // "?userId=".
        String user = "?userId=" + ThisApp.userInfo.getUuid();
        pick(home, R.id.rbtn_announce);
        assertEquals(NetConfig.webUrl + "app/html/publicProclamation/publicProclamation.html" + user, loaded(home));
        pick(home, R.id.rbtn_law);
        assertEquals(NetConfig.webUrl + "app/html/lawsRegulations/lawsRegulations.html" + user, loaded(home));
        pick(home, R.id.rbtn_news);
        assertEquals(NetConfig.webUrl + "app/html/protectLakesInfo/lakesInfo.html" + user, loaded(home));
        // The suggestion page is a fragment rather than a tab, and its expected URL is built on
        // NetConfig.baseUrl instead of webUrl.
        new FragmentUtils(home).showFragment("suggestion", new SuggestionFragment());
        assertEquals(NetConfig.baseUrl + "app/html/protectLakesSuggest/lakesSuggest.html" + user, loaded(home));
    }

    @Test
    public void newsForAGuestLoadsWithoutAUser() {
        HomeActivity home = home(true);
        pick(home, R.id.rbtn_news);
        assertEquals(NetConfig.webUrl + "app/html/protectLakesInfo/lakesInfo.html?userId=", loaded(home));
    }

    @Test
    public void finishedPagesSetTheStartButtonToBackWhileThereIsHistory() {
        HomeActivity home = home(false);
        pick(home, R.id.rbtn_news);
        WebView web = home.findViewById(R.id.webview);
        // Two history entries, the list page then a detail page, give the page something to go
        // back to. onPageFinished is then called by hand, since the shadow WebView runs no page
        // itself.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(NetConfig.webUrl + "app/html/protectLakesInfo/detail.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "detail.html");
        ImageButton start = home.findViewById(R.id.ibtn_toolbar_start);
        assertEquals(R.drawable.btn_back, shadowOf(start.getDrawable()).getCreatedFromResId());

        // With history present, the click must go back exactly one page and leave the drawer
        // closed.
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(drawerOpen(home));

        // 回到首页后按钮恢复为菜单
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The settle helper lets the drawer animation finish before its open state is read.
        start.performClick();
        HomeActivityTest.settle(home);
        assertTrue(drawerOpen(home));
    }
}
