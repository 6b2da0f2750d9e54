/*
 * Tests the footprint game in TrackActivity. A lake picked through the WebView's JavaScript bridge
 * and then added with "add here" lights one of 16 tiles. A tile opens TrackDeliteActivity with the
 * area's lake count, nearby lakes and marks. addHere waits for two adapter swaps on the grid, one
 * after the pick and one after the add. tile binds a holder through the adapter so any position
 * can be read. Each test starts from a logged-in user and a fully set-up activity.
 */
package com.syvania.zhhp.ui.home.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.ui.home.HomeActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    private TrackActivity track;

    @Before
    public void setUp() {
        TestServer.loggedInUser();
        track = Robolectric.buildActivity(TrackActivity.class).setup().get();
    }

    private static int res(ImageView view) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from,
        // which identifies each tile picture.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The game page picks a lake (android.trackJs("id,name")), then "add here" is tapped. */
    private void addHere(int lakeId) {
        WebView web = track.findViewById(R.id.webview);
        RecyclerView recycler = track.findViewById(R.id.recycler);
        RecyclerView.Adapter<?> shown = recycler.getAdapter();
        ((TrackActivity.JsInterface) shadowOf(web).getJavascriptInterface("android")).trackJs(lakeId + ",湖");
        // Each step counts as done only when the grid holds a different adapter object from
        // before.
        TestServer.await(() -> recycler.getAdapter() != shown);
        RecyclerView.Adapter<?> loaded = recycler.getAdapter();
        track.findViewById(R.id.tv_location).performClick();
        TestServer.await(() -> recycler.getAdapter() != loaded);
    }

    /** A tile as the grid's own adapter binds it. */
    @SuppressWarnings("unchecked")
    private View tile(int position) {
        RecyclerView recycler = track.findViewById(R.id.recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycler.getAdapter();
        // Type 0 and a fresh holder let any position be bound, whether or not the grid laid it
        // out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private TrackDeliteActivity openTile(int position) {
        tile(position).performClick();
        Intent intent = shadowOf(track).getNextStartedActivity();
        return Robolectric.buildActivity(TrackDeliteActivity.class, intent).setup().get();
    }

    /** Lets the drawer finish opening or closing. */
    private static void settle(HomeActivity home) {
        // Sixty 16 ms frames make about one second; computeScroll on each frame advances the
        // drawer's scroller.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    @Test
    public void gamePageOpensFootprintsFromTheGameTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ibtn_toolbar_start).performClick();
        settle(home);
        ((RadioButton) home.findViewById(R.id.rbtn_game)).setChecked(true);
        settle(home);
        home.findViewById(R.id.ll_track).performClick();
        assertEquals(TrackActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addFootprintOpenItsTileAndClearThem() {
        addHere(1);
        // Lake 1 lights tile 7, index 6, with img_track_07, while unlit tiles such as index 0 keep
        // the backside.
        assertEquals(R.drawable.img_track_07, res((ImageView) tile(6)));
        assertEquals(R.drawable.img_track_backside, res((ImageView) tile(0)));

        addHere(1);
        // Adding the same lake again is refused with a toast naming the lake, and the count stays
        // at one lake.
        assertEquals("您已在东湖留下过足迹", ShadowToast.getTextOfLatestToast());
        assertEquals("您现在已经在1个湖泊留下足迹了", ((TextView) track.findViewById(R.id.tv_track_count)).getText().toString());

        TrackDeliteActivity detail = openTile(6);
        assertEquals(R.drawable.img_track_07, res((ImageView) detail.findViewById(R.id.iv_imageView)));
        // The detail reports 2 more lakes in the area, and its nearby list loads exactly those 2.
        assertEquals("该区域还有2个湖泊", ((TextView) detail.findViewById(R.id.track_number)).getText().toString());
        RecyclerView lakes = detail.findViewById(R.id.rv_nearby_lakes);
        TestServer.await(() -> lakes.getAdapter() != null && lakes.getAdapter().getItemCount() == 2);

        track.findViewById(R.id.ibtn_toolbar_end).performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(track).getNextStartedActivity().getComponent().getClassName());

        // An always-true await gives queued work one pass before the clear button is tapped.
        TestServer.await(() -> true);
        track.findViewById(R.id.tv_delte).performClick();
        TestServer.await(() -> res((ImageView) tile(6)) == R.drawable.img_track_backside);
    }

    @Test
    public void tilesTurnOverWhenNoFootprintIsLeft() {
        addHere(1);
        // the footprints are cleared elsewhere, then "add here" is tapped on a spot with no lake
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ThisApp.userInfo.getUuid());
        // The footprints are cleared through the service, not the screen; addHere(0) then reloads,
        // and tile 6 must show the backside.
        LakeSceneryActivityTest.service().deleteFormt(LakeSceneryActivityTest.json(map)).toBlocking().first();
        addHere(0);
        assertEquals(R.drawable.img_track_backside, res((ImageView) tile(6)));
    }

    @Test
    public void lakesShowWhenAPushCameBeforeTheFirstPage() {
        addHere(1);
        tile(6).performClick();
        Intent intent = shadowOf(track).getNextStartedActivity();
        // Only create() runs, so the push reaches the detail before its first page of lakes.
        TrackDeliteActivity detail = Robolectric.buildActivity(TrackDeliteActivity.class, intent).create().get();
        LakeSceneryActivityTest.loadMore(detail.findViewById(R.id.refres));
        RecyclerView lakes = detail.findViewById(R.id.rv_nearby_lakes);
        TestServer.await(() -> LakeSceneryActivityTest.count(lakes) == 2);
    }

    @Test
    public void eachFootprintNumberLightsItsOwnTile() {
        // one lake of each tile 1..16 (stubs/server/lakes.json)
        int[] lakes = {20, 2, 10, 9, 19, 4, 1, 8, 23, 7, 17, 26, 13, 12, 27, 28};
        for (int n = 1; n <= 16; n++) {
            addHere(lakes[n - 1]);
            // %02d gives two-digit names, so n = 7 looks up img_track_07 by name.
            int picture = track.getResources().getIdentifier(String.format("img_track_%02d", n), "drawable",
                    track.getPackageName());
            assertEquals(picture, res((ImageView) tile(n - 1)));
            // For n below 16, index n is the tile after the one just lit and must still show the
            // backside.
            assertEquals(R.drawable.img_track_backside, res((ImageView) tile(n % 16)));
        }
    }

    @Test
    public void marksSitAtTheLitLakesOfTheTile() {
        addHere(1);
        addHere(3);
        ViewGroup marks = openTile(6).findViewById(R.id.rl_layout);
        // Lakes 1 and 3 both light tile index 6, so its detail holds two marks.
        assertEquals(2, marks.getChildCount());
        int[][] places = {{300, 260}, {220, 320}};
        for (int i = 0; i < 2; i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    marks.getChildAt(i).findViewById(R.id.iv_photo).getLayoutParams();
            assertEquals(places[i][0], params.leftMargin);
            assertEquals(places[i][1], params.topMargin);
            // rightMargin is expected to equal width plus leftMargin; for the first mark that is
            // width + 300.
            assertEquals(params.width + places[i][0], params.rightMargin);
        }
    }
}
