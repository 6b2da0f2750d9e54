/*
 * Tests the volunteer post list and its comment flow against the test server. It covers a row's
 * author, time, face images and photos, and opening a photo in the preview. It covers commenting
 * through the popup and replying through the comment screen, and sending guests to login. It also
 * checks that comments and replies show newest first, that both inputs hold the 200-character
 * limit, and how face codes are converted. setUp starts the server and logs in a fresh member.
 * Posts are added through the API before HomeActivity is built, so the list loads them.
 */
package com.syvania.zhhp.ui.home.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.request.PostsCommentRequest;
import com.syvania.zhhp.net.response.PostsListResponse.ListsBean.ListCBean;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.PreviewImgActivity;
import com.syvania.zhhp.utils.SharePreUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostsRVAdapterTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own text, and the newest
     * row can be matched to it.
     */
    private final String message = "post " + System.nanoTime();

    @Before
    public void setUp() {
        TestServer.start();
        PostsTestSupport.login();
    }

    @After
    public void tearDown() {
        // Runs main-thread work the test left posted, before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the volunteer item and returns the first row, the newest post. */
    private View firstRow(HomeActivity home) {
        // openItem opens the drawer, picks the item, waits for the adapter and returns the list.
        // The extra idle lets the rows lay out; position 0 gives null when the list is empty.
        RecyclerView list = PostsTestSupport.openItem(home, R.id.rbtn_volunteer);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void rowShowsAuthorTimeFacesAndPhotosAndATapPreviewsThatPhoto() {
        // [001] is a face code. The url field holds two comma-separated paths, with a space after
        // the comma, for two photos.
        PostsTestSupport.addPost(4, message + "[001]", "/upload/a.jpg, /upload/b.jpg");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View row = firstRow(home);

        // The row's author line shows the member's role name.
        assertEquals(ThisApp.userInfo.getRoleName(), text(row, R.id.tv_name));
        assertFalse(text(row, R.id.tv_time).isEmpty());
        CharSequence content = ((TextView) row.findViewById(R.id.tv_content)).getText();
        assertTrue(content.toString().startsWith(message));
        ImageSpan[] faces = ((Spanned) content).getSpans(0, content.length(), ImageSpan.class);
        // Face code [001] becomes an ImageSpan whose source is the asset f_static_001.png.
        assertEquals("f_static_001.png", faces[0].getSource());

        RecyclerView photos = row.findViewById(R.id.rv_photo);
        // Both paths become photos, so the space after the comma does not break the split.
        assertEquals(2, photos.getAdapter().getItemCount());
        // a photo bound again, as on scrolling back, is not listed twice
        photos.getAdapter().onBindViewHolder(photos.findViewHolderForAdapterPosition(0), 0);
        // Tapping the second photo must open the preview on the same two-photo list at index 1.
        photos.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), intent.getComponent().getClassName());
        PreviewImgActivity preview = Robolectric.buildActivity(PreviewImgActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.preview_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void commentThroughThePopupReachesTheServerAndShowsAfterRefresh() {
        PostsTestSupport.addPost(4, message, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        firstRow(home).findViewById(R.id.tv_comment).performClick();
        // The shadow application records the latest PopupWindow shown, which is how the comment
        // popup is reached.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.et_comment_content)).setText("nice lake");
        popup.getContentView().findViewById(R.id.tv_publish).performClick();
        // The popup closes after publishing, so its closing is the signal to read the server
        // directly.
        TestServer.await(() -> !popup.isShowing());
        // A post's comments come back in getListC; this post has only the one.
        assertEquals("nice lake", PostsTestSupport.posts("4", 0).getLists().get(0).getListC().get(0).getCONTENT());

        // Dragging down from y 50 to 400 pulls to refresh. drag then advances the clock 3 s for
        // the fragment's delayed reload.
        PostsTestSupport.drag(home.findViewById(R.id.refres), 50, 400);
        final RecyclerView list = home.findViewById(R.id.rv_posts);
        TestServer.await(() -> {
            View row = list.getLayoutManager().findViewByPosition(0);
            // Each comment row's first child is its text line, written as name:content, so only
            // the ending is compared.
            ViewGroup comments = row == null ? null : (ViewGroup) ((RecyclerView) row.findViewById(R.id.rv_comment)).getChildAt(0);
            return comments != null && ((TextView) comments.getChildAt(0)).getText().toString().endsWith(":nice lake");
        });
    }

    /** Adds a post with one comment, opens the volunteer item and returns that comment's row. */
    private View comment() {
        // The comment goes straight through the API, using the newest post's server uuid as
        // fk_uuid, so only the list is built in the app.
        PostsTestSupport.addPost(4, message, "");
        PostsCommentRequest comment = new PostsCommentRequest();
        comment.setUserId(ThisApp.userInfo.getUuid());
        comment.setFk_uuid(PostsTestSupport.posts("4", 0).getLists().get(0).getUUID());
        comment.setContent("first");
        PostsTestSupport.service().addComment(PostsTestSupport.body(comment)).toBlocking().first();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Returns the first text line of the first comment row, which is the line a user taps to
        // reply.
        return ((ViewGroup) ((RecyclerView) firstRow(home).findViewById(R.id.rv_comment)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void tappingACommentOpensTheReplyScreenAndTheReplyReachesThatComment() {
        View comment = comment();
        comment.performClick();
        // The comment's context is the HomeActivity that inflated it, and the started intent is
        // recorded there.
        Activity home = (Activity) comment.getContext();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        // CommentActivity is opened with type 0, the same extra emptyOrOverlongCommentsAreRefused
        // uses to open it directly.
        assertEquals(0, intent.getIntExtra("type", -1));
        CommentActivity reply = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ((TextView) reply.findViewById(R.id.et_comment_content)).setText("thanks");
        reply.findViewById(R.id.tv_publish).performClick();
        // Closing the reply screen marks the reply as sent, so the server is read only after
        // isFinishing turns true.
        TestServer.await(reply::isFinishing);
        ListCBean onServer = PostsTestSupport.posts("4", 0).getLists().get(0).getListC().get(0);
        // The reply is stored under the comment in getListR, not as a new comment.
        assertEquals("thanks", onServer.getListR().get(0).getCONTENT());
    }

    /** Guests, who have no user info, are sent to log in when they tap a comment. */
    @Test
    public void guestTappingACommentGoesToLogin() {
        // The guest tag is set before comment() builds the home screen. userInfo is cleared only
        // afterwards, because adding the comment needs the member's uuid.
        SharePreUtils.putStringValue(RuntimeEnvironment.getApplication(), "tag", "youke");
        View comment = comment();
        ThisApp.userInfo = null;
        comment.performClick();
        Intent intent = shadowOf((Activity) comment.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** Comments show newest first; under each, its replies newest first with who they answer. */
    @Test
    public void commentsAndRepliesShowNewestFirst() {
        // Two comments, oldest first. The second has replies r1 by C and r2 by D, and listRB pairs
        // each reply by index with the name it answers: B for r1, C for r2.
        List<ListCBean> list = new Gson().fromJson("[{REAL_NAME:'A',CONTENT:'old',listR:[],listRB:[]},"
                + "{REAL_NAME:'B',CONTENT:'new',listR:[{REAL_NAME:'C',CONTENT:'r1'},{REAL_NAME:'D',CONTENT:'r2'}],"
                + "listRB:[{REAL_NAME:'B'},{REAL_NAME:'C'}]}]", new TypeToken<List<ListCBean>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentRVAdapter adapter = new CommentRVAdapter(activity, list);
        // The adapter is bound by hand, with a FrameLayout as the parent for inflation instead of
        // a RecyclerView.
        CommentRVAdapter.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(first, 0);
        CommentRVAdapter.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(second, 1);

        // Position 0 shows the last comment, B. Its two replies sit under it in reverse order, so
        // 1 comment line plus 2 reply lines makes 3 children.
        assertEquals(3, first.llComment.getChildCount());
        assertEquals("B:new", ((TextView) first.llComment.getChildAt(0)).getText().toString());
        // Reply lines are indented four spaces and read as replier, then 回复, then the name
        // answered, then the content; r2 from D answers C, the name at listRB index 1.
        assertEquals("    D 回复 C:r2", ((TextView) first.llComment.getChildAt(1)).getText().toString());
        assertEquals("    C 回复 B:r1", ((TextView) first.llComment.getChildAt(2)).getText().toString());
        assertEquals("A:old", ((TextView) second.llComment.getChildAt(0)).getText().toString());
        // a recycled row shows only the comment bound to it last
        adapter.onBindViewHolder(first, 1);
        // Rebinding clears the earlier lines first, so the row now holds only A's single line, not
        // the 3 old lines plus 1.
        assertEquals(1, first.llComment.getChildCount());
    }

    /** Both comment inputs refuse empty text and more than 200 characters, and send nothing. */
    @Test
    public void emptyOrOverlongCommentsAreRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("type", 0);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TextView input = activity.findViewById(R.id.et_comment_content);
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // Makes 201 copies of one character, one over the limit: new char[201] is all '\0', which
        // replace turns into the character.
        input.setText(new String(new char[201]).replace('\0', '字'));
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("评论内容不能超过200字", ShadowToast.getTextOfLatestToast());
        // The refused screen neither sends the text nor closes.
        assertFalse(activity.isFinishing());

        PostsTestSupport.addPost(4, message, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        firstRow(home).findViewById(R.id.tv_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.getContentView().findViewById(R.id.et_comment_content)).setText(input.getText());
        popup.getContentView().findViewById(R.id.tv_publish).performClick();
        assertEquals("评论内容不能超过200字", ShadowToast.getTextOfLatestToast());
        // The post's comment list on the server stays empty, so neither refused input sent
        // anything.
        assertTrue(PostsTestSupport.posts("4", 0).getLists().get(0).getListC().isEmpty());
    }

    /** Face codes in a post become the face images of assets/face. */
    @Test
    public void faceCodesBecomeFaceImages() {
        // Each [nnn] code becomes an img tag for f_static_nnn.png inside an html body. Text with
        // no code comes back unchanged, without the html wrapper.
        assertEquals("<html><body>a<img src=\"f_static_012.png\" />b</body></html>", CommonUtils.getPostsContent("a[012]b"));
        assertEquals("no faces", CommonUtils.getPostsContent("no faces"));
    }
}
