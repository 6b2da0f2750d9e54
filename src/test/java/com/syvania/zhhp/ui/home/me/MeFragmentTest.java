/*
 * Checks the me tab of the home screen. It shows the user's role name, and each entry opens a
 * WebActivity page with its title, flag and URL, tells the user the app is current, or opens
 * settings. HomeActivityTest opens home and switches tabs, and closes home after each test.
 */
package com.syvania.zhhp.ui.home.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.home.HomeActivityTest;
import com.syvania.zhhp.ui.home.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Idling the main looper first runs pending work from the tab switch before the click. The
     * result is null when the click starts no activity.
     */
    private static Intent open(HomeActivity home, int entry) {
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertPage(Intent intent, String title, int flag, String page) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(flag, intent.getIntExtra("flag", 0));
        // The page URL is the web base, the page path and the user's uuid as the userId parameter.
        assertEquals(NetConfig.webUrl + page + "?userId=" + ThisApp.userInfo.getUuid(), intent.getStringExtra("url"));
    }

    @After
    public void tearDown() {
        HomeActivityTest.close();
    }

    @Test
    public void meShowsTheNameAndEachEntryOpensItsPage() {
        HomeActivity home = HomeActivityTest.home(false);
        HomeActivityTest.pick(home, R.id.rbtn_me);
        TextView name = home.getSupportFragmentManager().findFragmentById(R.id.fl_content)
                .getView().findViewById(R.id.tv_username);
        assertEquals(ThisApp.userInfo.getRoleName(), name.getText().toString());

        assertPage(open(home, R.id.tv_me_collection), "我的收藏", 1, "/app/html/me/meCollect.html");
        assertPage(open(home, R.id.tv_me_mark), "我的标记", 2, "/app/html/me/meSign.html");
        assertPage(open(home, R.id.tv_me_report), "我的举报", 0, "app/html/me/meReport.html");
        assertPage(open(home, R.id.rl_me), "个人信息", 3, "app/html/me/meInfo.html");
        // The update entry starts nothing and only shows a toast.
        assertEquals(null, open(home, R.id.rl_update));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(), open(home, R.id.rl_setting).getComponent().getClassName());
    }
}
