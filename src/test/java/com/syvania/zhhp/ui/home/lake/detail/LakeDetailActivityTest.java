/*
 * Drives the lake detail screen against the test server. The screen opens from the same extras the
 * lake lists send, loads its posts page by page, expands and collapses its intro, and shows a
 * newly published post when it resumes. It also leaves the app bus when destroyed and sends guests
 * to login. Every test first logs in or becomes a guest through LakeTests, then opens the screen
 * through the open helpers. Those helpers leave the controller and activity in fields for the
 * steps that follow.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.request.LakeCommentRequest;
import com.syvania.zhhp.net.request.PostsListRequest;
import com.syvania.zhhp.ui.home.lake.LakeTests;
import com.syvania.zhhp.ui.home.volunteer.PublishActivity;
import com.syvania.zhhp.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LakeDetailActivityTest {

    /**
     * The same intro is passed as an extra and expected back word for word in the intro view.
     */
    private static final String REMARK = "东湖西北的内湖，湖畔建有沙湖公园，沙湖大桥横跨湖面，湖边有很长的步道和许多座小桥。";

    /**
     * Kept so a test can pause, resume or destroy the same activity later.
     */
    private ActivityController<LakeDetailActivity> controller;
    private LakeDetailActivity detail;

    /** Opens a lake's detail with the extras the lists give, and waits for its posts. */
    private void open(int lakeId) {
        open(lakeId, REMARK);
    }

    /**
     * Setup alone is not enough, because posts arrive asynchronously, so the helper waits until
     * the comment list has an adapter.
     */
    private void open(int lakeId, String remark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LakeDetailActivity.class)
                .putExtra("lakeId", lakeId).putExtra("lakeName", "沙湖").putExtra("square", "3.1")
                .putExtra("lakeAddress", "武昌区").putExtra("fid", "wuchang").putExtra("remark", remark);
        controller = Robolectric.buildActivity(LakeDetailActivity.class, intent).setup();
        detail = controller.get();
        TestServer.await(() -> detail.rvComment.getAdapter() != null);
    }

    /**
     * The number of posts the list holds now, not the server total.
     */
    private int shown() {
        return detail.rvComment.getAdapter().getItemCount();
    }

    /**
     * Returns an empty string while row 0 is not laid out. A wait can then poll it without a null
     * check.
     */
    private String firstPost() {
        RecyclerView.ViewHolder first = detail.rvComment.findViewHolderForAdapterPosition(0);
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    /** A Butter Knife click, with the looper idled so its debounce re-enables clicks. */
    private Intent click(int id) {
        detail.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void extrasFillTheScreenAndPostsLoadAndPage() {
        LakeTests.login(RuntimeEnvironment.getApplication());
        // Twelve extra posts on lake 29 give more than one page of ten, so the paging step below
        // has something to load.
        for (int i = 0; i < 12; i++) {
            LakeCommentRequest post = new LakeCommentRequest();
            post.setUserId(ThisApp.userInfo.getUuid());
            post.setIdent("2");
            post.setLakesId(29);
            post.setMessage("帖子" + i);
            post.setUrl("");
            LakeTests.service().addLakeComment(LakeTests.body(post)).toBlocking().first();
        }
        PostsListRequest request = new PostsListRequest();
        request.setIdent("2");
        request.setId(29);
        // Read after the inserts, so the total includes them and any posts already on the server.
        int total = LakeTests.service().getPosts(LakeTests.body(request)).toBlocking().first().getCount();

        open(29);
        assertEquals("沙湖", detail.tvToolbar.getText().toString());
        assertEquals("武昌区", detail.tvAddress.getText().toString());
        assertEquals("3.1平方公里", detail.tvArea.getText().toString());
        assertEquals(REMARK, detail.jianjie.getText().toString());
        // The first page holds ten posts, even though the total is higher.
        assertEquals(10, shown());
        // The count view shows the server total, not the loaded count.
        assertEquals(total + "", detail.tvCommentCnt.getText().toString());

        // Scrolling to the bottom first lets the swipe that follows count as a load-more pull
        // rather than a refresh.
        ScrollView scroll = (ScrollView) detail.refres.getChildAt(0);
        scroll.fullScroll(ScrollView.FOCUS_DOWN);
        LakeTests.swipe(detail.refres, false, 3);
        TestServer.await(() -> shown() > 10);
        // The second page adds up to ten more. With 12 or more posts that makes 20, and min also
        // covers a total between 10 and 20.
        assertEquals(Math.min(total, 20), shown());
    }

    @Test
    public void introExpandsAndCollapses() {
        LakeTests.login(RuntimeEnvironment.getApplication());
        // Robolectric measures a character as one pixel: the intro must be longer than the line is wide.
        open(2, new String(new char[10]).replace("\0", REMARK));
        // A collapsed intro shows one line.
        assertEquals(1, detail.jianjie.getMaxLines());
        click(R.id.jianjie);
        assertTrue(detail.jianjie.isSelected());
        // Expanding raises the limit to ten lines and marks the view selected.
        assertEquals(10, detail.jianjie.getMaxLines());
        // The more icon collapses the intro again, which is the reverse of the intro tap.
        click(R.id.iv_more);
        assertFalse(detail.jianjie.isSelected());
        assertEquals(1, detail.jianjie.getMaxLines());
    }

    @Test
    public void publishedPostShowsOnReturnAndFlagOpensLocation() throws Exception {
        LakeTests.login(RuntimeEnvironment.getApplication());
        open(27);
        Intent intent = click(R.id.ll_publish);
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        // Ident 2 matches the ident the posts in the paging test were written and listed with.
        assertEquals(2, intent.getIntExtra("ident", -1));
        // Pausing the detail mimics it going to the back while PublishActivity is in front.
        controller.pause();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((TextView) publish.findViewById(R.id.et_content)).setText("湖水很清");
        Thread.sleep(600); // CommonUtils.isFastDoubleClick counts real time
        publish.findViewById(R.id.tv_toolbar_end).performClick();
        // The publish screen finishes itself once the server accepts the post, and then the toast
        // is checked.
        TestServer.await(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        controller.resume();
        // Resuming reloads the posts, and the new one is expected at the top of the list.
        TestServer.await(() -> firstPost().equals("湖水很清"));

        intent = click(R.id.iv_flag);
        assertEquals(CommitLocationActivity.class.getName(), intent.getComponent().getClassName());
        // The flag extra tells CommitLocationActivity which screen it came from.
        assertEquals("Lakedetail", intent.getStringExtra("flag"));
        assertEquals(27, intent.getIntExtra("lakeId", -1));
    }

    @Test
    public void closedDetailLeavesTheBus() {
        LakeTests.guest(RuntimeEnvironment.getApplication());
        open(2);
        controller.pause().stop().destroy();
        // The assertion passes only if unregistering the destroyed detail throws
        // IllegalArgumentException. The test relies on this to show the detail is no longer on the
        // bus after destroy.
        assertThrows(IllegalArgumentException.class, () -> AppBus.getInstance().unregister(detail));
    }

    @Test
    public void guestOpensDetailButIsSentToLoginToFlagOrPublish() {
        LakeTests.guest(RuntimeEnvironment.getApplication());
        open(2);
        // A guest still sees the detail, but both the flag and the publish taps start
        // LoginActivity instead of their screens.
        assertEquals(LoginActivity.class.getName(), click(R.id.iv_flag).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(R.id.ll_publish).getComponent().getClassName());
    }
}
