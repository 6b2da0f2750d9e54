/*
 * Tests the nearby lakes list, which loads lakes for a water area id passed in through the map
 * page's JavaScript bridge. A reflective call to the bridge's helloJs method starts each load.
 * Each load sets a new adapter, so the helpers wait for the adapter object to change. The tests
 * cover the first page, refresh, paging to the end, switching area after paging, collect toggling
 * checked by a fresh load, and the guest redirect.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.home.lake.LakeFragment;
import com.syvania.zhhp.ui.home.lake.LakeTests;
import com.syvania.zhhp.ui.login.LoginActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyLakeTest {

    private HomeActivity home;

    /** Opens the home screen and lets the map page pick a water area, as index.html does. */
    private NearbyLakeFragment pick(String fid) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LakeFragment lake = (LakeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        NearbyLakeFragment nearby = null;
        // Keeps the last NearbyLakeFragment among the lake tab's children.
        for (Fragment f : lake.getChildFragmentManager().getFragments()) {
            if (f instanceof NearbyLakeFragment) {
                nearby = (NearbyLakeFragment) f;
            }
        }
        reload(nearby, fid);
        return nearby;
    }

    private static void reload(NearbyLakeFragment nearby, String fid) throws Exception {
        Object bridge = shadowOf(nearby.webView).getJavascriptInterface("android");
        Method helloJs = bridge.getClass().getMethod("helloJs", String.class);
        helloJs.setAccessible(true);
        // The adapter is taken before the call, because only a different adapter object shows the
        // new area has loaded.
        RecyclerView.Adapter old = nearby.rvNearbyLakes.getAdapter();
        helloJs.invoke(bridge, fid);
        TestServer.await(() -> nearby.rvNearbyLakes.getAdapter() != old);
    }

    private static TextView countView(NearbyLakeFragment nearby) {
        RecyclerView rv = nearby.rvNearbyLakes;
        // Waits until row 0 is laid out, since rows appear only after the adapter is bound.
        TestServer.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_collect_cnt);
    }

    /** Taps the first lake's count and waits until the row shows the count it should. */
    private static void tapCount(NearbyLakeFragment nearby, int expected) throws Exception {
        Thread.sleep(600); // CommonUtils.isFastDoubleClick counts real time
        countView(nearby).performClick();
        TestServer.await(() -> countView(nearby).getText().toString().equals(expected + ""));
    }

    private static int count(NearbyLakeFragment nearby) {
        return nearby.rvNearbyLakes.getAdapter().getItemCount();
    }

    /**
     * Scrolls until the list can go no further down, then pulls from the bottom with the false
     * swipe, which is the same one the detail test uses to page.
     */
    private void loadMore(NearbyLakeFragment nearby) {
        RecyclerView rv = nearby.rvNearbyLakes;
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestServer.await(() -> !rv.canScrollVertically(1));
        LakeTests.swipe(nearby.refres, false, 3);
    }

    @Test
    public void areaLoadsFirstPageRefreshesAndPagesToTheEnd() throws Exception {
        LakeTests.login(RuntimeEnvironment.getApplication());
        NearbyLakeFragment nearby = pick("hongshan");
        // The first page of an area holds ten lakes.
        assertEquals(10, count(nearby));
        RecyclerView.Adapter first = nearby.rvNearbyLakes.getAdapter();

        // The true swipe refreshes from the top and replaces the adapter, but the count is again
        // the first ten.
        LakeTests.swipe(nearby.refres, true, 2);
        TestServer.await(() -> nearby.rvNearbyLakes.getAdapter() != first);
        assertEquals(10, count(nearby));

        loadMore(nearby);
        // The hongshan area has 12 lakes, so the second page adds only the last 2.
        TestServer.await(() -> count(nearby) == 12);
        loadMore(nearby);
        // With all 12 loaded, another pull shows the no-more toast and adds nothing.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, count(nearby));
    }

    @Test
    public void pagingAsksFullPagesWhileTenOrMoreAreLeft() throws Exception {
        LakeTests.login(RuntimeEnvironment.getApplication());
        // An empty area id loads the full list of 29 lakes.
        NearbyLakeFragment nearby = pick("");
        loadMore(nearby);
        // 19 of 29 left: a full page of 10, not the rest
        TestServer.await(() -> count(nearby) >= 20);
        assertEquals(20, count(nearby));
    }

    @Test
    public void anotherAreaAfterLoadMoreReplacesTheList() throws Exception {
        LakeTests.login(RuntimeEnvironment.getApplication());
        NearbyLakeFragment nearby = pick("hongshan");
        loadMore(nearby);
        TestServer.await(() -> count(nearby) == 12);
        reload(nearby, "hanyang");
        // A new area replaces the 12 loaded rows with hanyang's 6, instead of adding to them.
        assertEquals(6, count(nearby));
    }

    @Test
    public void tappingTheCountCollectsThenUncollectsOnServerAndScreen() throws Exception {
        LakeTests.login(RuntimeEnvironment.getApplication());
        NearbyLakeFragment nearby = pick("hanyang");
        int before = Integer.parseInt(countView(nearby).getText().toString());
        tapCount(nearby, before + 1);
        // Reloading fetches from the server again, so the status and count checked next come from
        // the server, not from the row the tap changed.
        reload(nearby, "hanyang");
        assertEquals(1, nearby.lists.get(0).getStatus());
        assertEquals(before + 1 + "", countView(nearby).getText().toString());

        tapCount(nearby, before);
        reload(nearby, "hanyang");
        assertEquals(0, nearby.lists.get(0).getStatus());
        assertEquals(before + "", countView(nearby).getText().toString());
    }

    @Test
    public void guestLoadsLakesButIsSentToLoginToCollect() throws Exception {
        LakeTests.guest(RuntimeEnvironment.getApplication());
        NearbyLakeFragment nearby = pick("hanyang");
        countView(nearby).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
