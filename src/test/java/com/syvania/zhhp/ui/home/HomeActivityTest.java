/*
 * Drives HomeActivity under Robolectric, using a freshly registered and logged-in account on the
 * test server that is optionally turned into a guest. The tests check the drawer menu, the toolbar
 * buttons, swipes, back handling and bus registration. Static helpers build Home, open the drawer
 * to pick items, and step the drawer's animation by hand. The last built controller lives in a
 * static field so tearDown can destroy it after each test. Results are read only from fragments,
 * views, started intents and toasts.
 */
package com.syvania.zhhp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.announce.AnnounceFragment;
import com.syvania.zhhp.ui.home.game.GameFragment;
import com.syvania.zhhp.ui.home.lake.LakeFragment;
import com.syvania.zhhp.ui.home.law.LawFragment;
import com.syvania.zhhp.ui.home.me.MeFragment;
import com.syvania.zhhp.ui.home.news.NewsFragment;
import com.syvania.zhhp.ui.home.report.ReportFragment;
import com.syvania.zhhp.ui.home.search.SearchActivity;
import com.syvania.zhhp.ui.home.volunteer.VolunteerFragment;
import com.syvania.zhhp.ui.home.web.WebActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.SharePreUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by home() and destroyed by close(); a test that builds Home twice closes the first
     * itself, and tearDown closes the second.
     */
    private static ActivityController<HomeActivity> controller;

    /** Home for a new member (or a guest), as LoginActivity leaves it. */
    public static HomeActivity home(boolean guest) {
        // Each call registers and logs in a new account, so userInfo and the stored login come
        // from a real server reply.
        TestServer.loggedInUser();
        if (guest) {
            // Guest mode is set up after login by storing the guest tag and clearing userInfo, so
            // Home starts as it would for a guest.
            SharePreUtils.putStringValue(RuntimeEnvironment.getApplication(), "tag", "youke");
            ThisApp.userInfo = null;
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drops the intents started during setup, so each test sees only the ones its own actions
        // start.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    /** Opens the drawer with the start button, picks a menu item and lets the drawer close. */
    public static void pick(HomeActivity home, int itemId) {
        // Pending posts run first, so earlier work does not interleave with opening the drawer.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ibtn_toolbar_start).performClick();
        settle(home);
        ((RadioButton) home.findViewById(itemId)).setChecked(true);
        // Settling after the check gives the drawer time to close, which the tests expect before
        // they look at the page.
        settle(home);
    }

    /** Runs the drawer's animation frames (Robolectric draws none). */
    public static void settle(HomeActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Forty steps of 20 ms give 800 ms of main-looper time, and computeScroll is called at
        // each step to move the drawer's scroller.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    public static boolean drawerOpen(HomeActivity home) {
        return ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    private static Object page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_toolbar)).getText().toString();
    }

    /** Closes Home; it and its pages leave the bus. */
    public static void close() {
        // Running the lifecycle through destroy is what makes Home and its pages leave the bus.
        controller.pause().stop().destroy();
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void headerAndEachMenuItemShowsItsPageOnceTheDrawerCloses() {
        HomeActivity home = home(false);
        assertEquals(ThisApp.userInfo.getRoleName(), ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(ThisApp.userInfo.getMobile(), ((TextView) home.findViewById(R.id.tv_mobile)).getText().toString());
        assertTrue(page(home) instanceof LakeFragment);

        // The three arrays run in parallel, so item i must show pages[i] with titles[i]; the
        // suggestion and volunteer items both land on VolunteerFragment but with different titles.
        int[] items = {R.id.rbtn_news, R.id.rbtn_announce, R.id.rbtn_law, R.id.rbtn_suggestion,
                R.id.rbtn_volunteer, R.id.rbtn_report, R.id.rbtn_game, R.id.rbtn_lake};
        Class<?>[] pages = {NewsFragment.class, AnnounceFragment.class, LawFragment.class, VolunteerFragment.class,
                VolunteerFragment.class, ReportFragment.class, GameFragment.class, LakeFragment.class};
        String[] titles = {"护湖快讯", "公示公告", "法律法规", "护湖建议", "护湖侠", "违法举报", "小游戏", "武汉湖泊"};
        for (int i = 0; i < items.length; i++) {
            pick(home, items[i]);
            // The drawer must already be closed when the page and the title are checked.
            assertFalse(drawerOpen(home));
            assertEquals(pages[i], page(home).getClass());
            assertEquals(titles[i], title(home));
        }
        // 头部点击进入个人中心
        home.findViewById(R.id.ibtn_toolbar_start).performClick();
        settle(home);
        // Clicked only after the drawer has settled open, since ll_me is inside it.
        home.findViewById(R.id.ll_me).performClick();
        settle(home);
        assertTrue(page(home) instanceof MeFragment);
        assertEquals("个人中心", title(home));
    }

    @Test
    public void guestsAreSentToLoginFromMembersOnlyItems() {
        HomeActivity home = home(true);
        assertEquals("游客", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        // Each members-only item must start LoginActivity and leave the lake page in place; each
        // getNextStartedActivity call consumes the intent it returns.
        for (int item : new int[]{R.id.rbtn_announce, R.id.rbtn_game, R.id.rbtn_law, R.id.rbtn_report, R.id.rbtn_me}) {
            pick(home, item);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page(home) instanceof LakeFragment);
        }
        pick(home, R.id.rbtn_news);
        assertTrue(page(home) instanceof NewsFragment);
        pick(home, R.id.rbtn_volunteer);
        assertTrue(page(home) instanceof VolunteerFragment);
        // Null here shows that the two public items started nothing and that no intent was left
        // over from the loop.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void endButtonOpensSearchOrTheContactPhonePageOnTheVolunteerItem() {
        HomeActivity home = home(false);
        View end = home.findViewById(R.id.ibtn_toolbar_end);
        end.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        pick(home, R.id.rbtn_volunteer);
        end.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("联系电话", intent.getStringExtra("title"));
        // The title, flag 4 and url extras are what WebActivity receives for the contact page.
        assertEquals(4, intent.getIntExtra("flag", 0));
        assertEquals(NetConfig.webUrl + "/app/html/lawsChivalrous/indexed-list.html", intent.getStringExtra("url"));

        // 其他页面隐藏结束按钮，回到湖泊后重新是搜索
        pick(home, R.id.rbtn_news);
        assertEquals(View.GONE, end.getVisibility());
        pick(home, R.id.rbtn_lake);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void swipe(HomeActivity home, float dx, float dy) {
        View drawer = home.findViewById(R.id.drawer_layout);
        long now = SystemClock.uptimeMillis();
        View.OnTouchListener listener = shadowOf(drawer).getOnTouchListener();
        // Events go straight to the drawer's touch listener. Both start at (300, 500), and the up
        // event comes 100 ms later, moved by (dx, dy).
        listener.onTouch(drawer, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 500, 0));
        listener.onTouch(drawer, MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300 + dx, 500 + dy, 0));
        settle(home);
    }

    @Test
    public void horizontalSwipeOpensAndClosesTheDrawer() {
        HomeActivity home = home(false);
        // A move of 200 across and 150 down leaves the drawer shut, while 200 across and 20 down
        // opens it, so only the flatter swipe counts.
        swipe(home, 200, 150);
        assertFalse(drawerOpen(home));
        swipe(home, 200, 20);
        assertTrue(drawerOpen(home));
        // A flat move of 200 to the left closes it again.
        swipe(home, -200, 20);
        assertFalse(drawerOpen(home));
    }

    @Test
    public void startButtonAndBackWalkWebHistoryElseMenuAndExitHint() {
        HomeActivity home = home(false);
        pick(home, R.id.rbtn_law);
        WebView web = home.findViewById(R.id.webview);
        // 网页内跳转到第二页
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(NetConfig.webUrl + "app/html/lawsRegulations/detail.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "detail.html");

        home.findViewById(R.id.ibtn_toolbar_start).performClick();
        settle(home);
        // With history present, the start button goes back one page and does not open the drawer.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(drawerOpen(home));

        shadowOf(web).pushEntryToHistory(NetConfig.webUrl + "app/html/lawsRegulations/detail.html");
        // The toast count is taken first to show that back goes back silently when there is
        // history.
        int toasts = ShadowToast.shownToastCount();
        home.onBackPressed();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // 没有历史：开始按钮打开菜单，返回键提示再按一次退出
        home.findViewById(R.id.ibtn_toolbar_start).performClick();
        settle(home);
        assertTrue(drawerOpen(home));
        home.onBackPressed();
        // With no history, the first back press only shows the hint and the activity keeps
        // running.
        assertEquals("再按一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void closedPagesAndAClosedHomeLeaveTheBus() {
        HomeActivity home = home(false);
        List<Object> closed = new ArrayList<>();
        for (int item : new int[]{R.id.rbtn_announce, R.id.rbtn_law, R.id.rbtn_news, R.id.rbtn_report, R.id.rbtn_lake}) {
            pick(home, item);
            closed.add(page(home));
        }
        // The last page picked is the lake page; it is swapped for Home itself, so the list holds
        // four closed pages and the first Home.
        closed.set(closed.size() - 1, home);
        close();
        // A second Home is built, so the bus is in use again while the old objects are checked.
        home(false);
        // Each closed page and the first Home are checked in turn.
        for (Object gone : closed) {
            // Otto refuses to unregister what is not registered
            assertThrows(IllegalArgumentException.class, () -> AppBus.getInstance().unregister(gone));
        }
    }
}
