/*
 * Checks SceneryDetailActivity, reached from the scenery grid, against TestServer: the post's
 * fields, one like per user, photo preview, publishing a comment through PublishActivity, and
 * paging comments. setUp logs a user in and posts 东湖 with two picture paths, so every detail shows
 * that post. intent() builds the grid, clicks its first row and returns the started intent. open()
 * starts the detail with that intent and waits until the nickname is filled, which signals that
 * the post has loaded.
 */
package com.syvania.zhhp.ui.home.game;

import static com.syvania.zhhp.ui.home.game.LakeSceneryActivityTest.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.ui.home.volunteer.PublishActivity;
import com.syvania.zhhp.utils.PreviewImgActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SceneryDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.loggedInUser();
        // The picture value holds two paths separated by a comma; the preview test expects them
        // split into two entries.
        LakeSceneryActivityTest.post("东湖", "/upload/a.png,/upload/b.png");
    }

    /** The newest post's detail as the scenery grid starts it. */
    private static Intent intent() {
        LakeSceneryActivity grid = Robolectric.buildActivity(LakeSceneryActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.myrecycler);
        // Waits for the grid's first page so that row 0 exists before it is clicked.
        TestServer.await(() -> count(list) > 0);
        LakeSceneryActivityTest.row(list, 0).itemView.performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    /** The newest post opened from the scenery grid, once its facts have arrived. */
    private static SceneryDetailActivity open() {
        SceneryDetailActivity detail = Robolectric.buildActivity(SceneryDetailActivity.class, intent()).setup().get();
        TestServer.await(() -> text(detail, R.id.tv_nickname).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity) {
        // Drawables are compared by the resource id Robolectric records when they are created.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_isgood)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsThePostTakesOneLikeAndPreviewsItsPhotos() {
        SceneryDetailActivity detail = open();
        assertEquals(ThisApp.userInfo.getRoleName(), text(detail, R.id.tv_nickname));
        // The address is the area followed by the lake. The coordinates carry "x:" and "y:"
        // prefixes on the 30.5 and 114.3 that post sent.
        assertEquals("武昌区东湖", text(detail, R.id.tv_address));
        assertEquals("x:30.5", text(detail, R.id.tv_weidu));
        assertEquals("y:114.3", text(detail, R.id.tv_jindu));
        assertEquals("Pixel", text(detail, R.id.tv_shouji));
        assertEquals("东湖的风景", text(detail, R.id.tv_jianjie));
        // With no likes yet, the count is 0 and the icon is the unfilled ic_good.
        assertEquals("0人赞过", text(detail, R.id.goods));
        assertEquals(R.drawable.ic_good, icon(detail));

        detail.findViewById(R.id.iv_isgood).performClick();
        TestServer.await(() -> icon(detail) == R.drawable.ic_good2);
        // A detail opened afresh shows the like as the server now holds it: count 1 and the filled
        // icon.
        SceneryDetailActivity again = open();
        assertEquals("1人赞过", text(again, R.id.goods));
        assertEquals(R.drawable.ic_good2, icon(again));

        again.findViewById(R.id.imageView).performClick();
        Intent preview = shadowOf(again).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), preview.getComponent().getClassName());
        // "/upload/a.png,/upload/b.png" from setUp arrives as a two-item list under
        // picturePathArray.
        assertEquals(Arrays.asList("/upload/a.png", "/upload/b.png"), preview.getStringArrayListExtra("picturePathArray"));
    }

    @Test
    public void aLikedPostSendsNoSecondLike() {
        SceneryDetailActivity detail = open();
        detail.findViewById(R.id.iv_isgood).performClick();
        TestServer.await(() -> icon(detail) == R.drawable.ic_good2);
        // Once the icon shows the post as liked, a second tap must send no request, so only one
        // "fk_uuid" log exists.
        detail.findViewById(R.id.iv_isgood).performClick();
        // each like request is logged under "fk_uuid" as it is sent
        assertEquals(1, ShadowLog.getLogsForTag("fk_uuid").size());
    }

    @Test
    public void likeAndPublishTappedBeforeThePostArrives() {
        Intent intent = intent();
        // Only create() runs, so the post's data has not arrived. onViewClicked is called directly
        // for both views and must cope without the post.
        SceneryDetailActivity detail = Robolectric.buildActivity(SceneryDetailActivity.class, intent).create().get();
        detail.onViewClicked(detail.findViewById(R.id.iv_isgood));
        detail.onViewClicked(detail.findViewById(R.id.ll_publish));
        // Publishing still works from the intent alone: the post's "uuid" extra is passed on as
        // "showId".
        assertEquals(intent.getStringExtra("uuid"), shadowOf(detail).getNextStartedActivity().getStringExtra("showId"));
    }

    @Test
    public void commentsShowWhenAPushCameBeforeTheFirstPage() {
        SceneryDetailActivity detail = Robolectric.buildActivity(SceneryDetailActivity.class, intent()).create().get();
        // The push comes before the first comment page; with no comments the list must end with an
        // adapter of zero rows, not stay unset at -1.
        LakeSceneryActivityTest.loadMore(detail.findViewById(R.id.refres));
        TestServer.await(() -> count(detail.findViewById(R.id.comment_recycler)) == 0);
    }

    @Test
    public void publishedCommentsArePagedByTen() {
        SceneryDetailActivity detail = open();
        String showId = detail.getIntent().getStringExtra("uuid");
        // Ten comments go straight through the service, so with the one published below there are
        // 11, one more than a page of 10.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ThisApp.userInfo.getUuid());
            map.put("showId", showId);
            map.put("message", "评论" + i);
            map.put("url", "");
            LakeSceneryActivityTest.service().insertSuggesS(LakeSceneryActivityTest.json(map)).toBlocking().first();
        }

        detail.findViewById(R.id.ll_publish).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("ident", -1));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("真美");
        publish.findViewById(R.id.tv_toolbar_end).performClick();
        TestServer.await(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        SuperSwipeRefreshLayout refres = detail.findViewById(R.id.refres);
        // The refresh is triggered from the private pullListener field, and two seconds on the
        // main looper let the delayed reload run.
        ReflectionHelpers.<SuperSwipeRefreshLayout.OnPullRefreshListener>getField(refres, "pullListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView comments = detail.findViewById(R.id.comment_recycler);
        // The header counts all 11 comments while the first page holds 10, newest first, so row 0
        // is the comment just published.
        TestServer.await(() -> "最新评论(11)".equals(text(detail, R.id.tv_new_comment)));
        assertEquals(10, count(comments));
        assertEquals("真美", ((TextView) LakeSceneryActivityTest.row(comments, 0).itemView
                .findViewById(R.id.tv_content)).getText().toString());
        // One push loads the eleventh comment.
        LakeSceneryActivityTest.loadMore(refres);
        TestServer.await(() -> count(comments) == 11);
    }
}
