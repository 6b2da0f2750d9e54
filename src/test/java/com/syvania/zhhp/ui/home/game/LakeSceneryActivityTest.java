/*
 * Exercises the scenery grid, LakeSceneryActivity, against TestServer with a logged-in user:
 * sharing through CommitLocationActivity, reloading on resume, push-to-load paging, likes and
 * opening a post's detail. The post helper creates posts directly through the app's NetService.
 * The static helpers service, json, row, text, count and loadMore are reused by the other game
 * tests. Rows are read by having the list's own adapter create and bind a holder, so assertions do
 * not depend on which children the RecyclerView has laid out.
 */
package com.syvania.zhhp.ui.home.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.ui.home.lake.detail.CommitLocationActivity;
import com.syvania.zhhp.ui.home.lake.detail.CommitLocationActivityTest;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LakeSceneryActivityTest {

    /**
     * Builds a NetService from the same RetrofitHolder and NetConfig the app uses, so requests
     * reach the server the activities talk to.
     */
    static NetService service() {
        return RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
    }

    static RequestBody json(Map<String, Object> map) {
        // The map is serialized with Gson and wrapped with RetrofitHolder's media type, the same
        // form as the app's request bodies.
        return RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map));
    }

    /** Setup only: the logged-in user shares a scenery post through the app's own service. */
    static void post(String lake, String picture) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ThisApp.userInfo.getUuid());
        map.put("area", "武昌区");
        map.put("address", lake);
        map.put("coordinateX", 30.5);
        map.put("coordinateY", 114.3);
        map.put("fromat", "Pixel");
        map.put("describeconent", lake + "的风景");
        map.put("picture", picture);
        // toBlocking runs the insert synchronously, so the post exists before the caller builds
        // any screen; any code other than "00" fails the test during setup.
        assertEquals("00", service().insertShowLake(json(map)).toBlocking().first().getCode());
    }

    /** A row as the list's own adapter binds it. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder bound to the position reads any row, even one never laid out or scrolled
        // off.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        // -1 stands for an adapter not yet set, so awaits such as count > 0 keep waiting instead
        // of throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A push released past the threshold, then the delayed load starts. */
    static void loadMore(SuperSwipeRefreshLayout layout) {
        // The listener is called straight from the layout's private pushListener field instead of
        // dragging. Idling the main looper for three seconds lets the app's delayed load run.
        ReflectionHelpers.<SuperSwipeRefreshLayout.OnPushLoadMoreListener>getField(layout, "pushListener").onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Before
    public void setUp() {
        TestServer.loggedInUser();
    }

    @Test
    public void sharedSceneryReachesTheServerAndShowsInTheGrid() throws IOException {
        // A GPS fix is planted before the share screen starts, so that screen can read a location.
        CommitLocationActivityTest.locate(30.6, 114.4);
        ActivityController<LakeSceneryActivity> grid = Robolectric.buildActivity(LakeSceneryActivity.class).setup();
        grid.get().findViewById(R.id.ll_picture).performClick();
        Intent intent = shadowOf(grid.get()).getNextStartedActivity();
        CommitLocationActivity share = Robolectric.buildActivity(CommitLocationActivity.class, intent).setup().get();
        // Step 2 on both pickers gives the area and lake that the grid later shows joined as
        // 汉阳区水果湖 in row 0.
        CommitLocationActivityTest.choose(share, R.id.et_title, 2);
        CommitLocationActivityTest.choose(share, R.id.et_describe, 2);
        ((EditText) share.findViewById(R.id.et_contacts)).setText("荷花开了");
        CommitLocationActivityTest.pickPhoto(share);
        share.findViewById(R.id.tv_tijiao).performClick();
        // Submit is taken as done once the share screen finishes itself.
        TestServer.await(share::isFinishing);

        // Pause then resume stands for coming back from the share screen; the await below expects
        // the new post at the top afterwards.
        grid.pause().resume();
        RecyclerView list = grid.get().findViewById(R.id.myrecycler);
        TestServer.await(() -> count(list) > 0 && "汉阳区水果湖".equals(text(list, 0, R.id.tv_lakename)));
        assertEquals(ThisApp.userInfo.getRoleName(), text(list, 0, R.id.tv_nickname));
    }

    @Test
    public void gridScrolledWhileItReloadsOnReturn() {
        // Eleven posts fill exactly one page: the paging test sees 11 after the first load and 22
        // after one push.
        for (int i = 0; i < 11; i++) {
            post("湖" + i, "");
        }
        ActivityController<LakeSceneryActivity> grid = Robolectric.buildActivity(LakeSceneryActivity.class).setup();
        RecyclerView list = grid.get().findViewById(R.id.myrecycler);
        TestServer.await(() -> count(list) == 11 && list.getChildCount() > 0);
        grid.pause().resume();
        // Scrolling 3000 px right after the resume reload must still leave exactly 11 rows, none
        // lost or duplicated.
        list.scrollBy(0, 3000);
        TestServer.await(() -> count(list) == 11);
    }

    @Test
    public void gridFillsWhenAPushCameBeforeTheFirstPage() {
        post("东湖", "");
        // Only create() runs, so the push below reaches the grid before its first page has loaded.
        LakeSceneryActivity grid = Robolectric.buildActivity(LakeSceneryActivity.class).create().get();
        loadMore(grid.findViewById(R.id.refres));
        TestServer.await(() -> count(grid.findViewById(R.id.myrecycler)) > 0);
    }

    @Test
    public void gridPagesLikesOncePerUserAndOpensDetail() {
        // 23 posts make two full pages of 11 plus one more, so a single push brings the list to
        // 22.
        for (int i = 0; i < 23; i++) {
            post("湖" + i, "");
        }
        ActivityController<LakeSceneryActivity> grid = Robolectric.buildActivity(LakeSceneryActivity.class).setup();
        RecyclerView list = grid.get().findViewById(R.id.myrecycler);
        TestServer.await(() -> count(list) == 11);
        loadMore(grid.get().findViewById(R.id.refres));
        TestServer.await(() -> count(list) == 22);

        RecyclerView.ViewHolder first = row(list, 0);
        TextView good = first.itemView.findViewById(R.id.tv_givegood);
        assertEquals("0", good.getText().toString());
        good.performClick();
        TestServer.await(() -> "1".equals(text(list, 0, R.id.tv_givegood)));
        assertEquals(R.drawable.ic_good2, shadowOf(good.getCompoundDrawables()[0]).getCreatedFromResId());
        // An always-true await gives queued work, such as the like's answer, one pass before the
        // second tap.
        TestServer.await(() -> true);
        // A second tap on a row already liked must not add another like; after the reload the
        // count is still 1.
        good.performClick();
        TestServer.await(() -> true);

        grid.pause().resume();
        // After the reload only the first page of 11 is back, and row 0 still shows its single
        // like.
        TestServer.await(() -> count(list) == 11 && "1".equals(text(list, 0, R.id.tv_givegood)));

        row(list, 0).itemView.performClick();
        Intent detail = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(SceneryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is the newest post, 湖22, and its detail intent carries that post's description
        // under "message".
        assertEquals("湖22的风景", detail.getStringExtra("message"));
    }
}
