/*
 * Tests the post-list fragment behind both the volunteer and suggestion drawer items. Each item
 * lists its own ident's posts newest first and opens PublishActivity with that ident. Pushing up
 * at the bottom loads a second page of ten, and coming back to the screen reloads page one. Guests
 * who tap publish are sent to login. setUp starts the test server and logs in a fresh member, and
 * posts are added through the API before HomeActivity is built.
 */
package com.syvania.zhhp.ui.home.volunteer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VolunteerFragmentTest {

    @Before
    public void setUp() {
        TestServer.start();
        PostsTestSupport.login();
    }

    /** Butter Knife re-enables clicks in a posted runnable; it must run before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VolunteerFragment fragment(HomeActivity home) {
        // Both items put this fragment in fl_content, so the cast holds after either one is
        // picked.
        return (VolunteerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Each item lists its own posts, newest first, and publishes under its own ident. */
    @Test
    public void volunteerAndSuggestionItemsListTheirOwnPostsAndPublishUnderTheirIdent() {
        String volunteer = "volunteer " + System.nanoTime();
        String suggestion = "suggestion " + System.nanoTime();
        // Ident 4 posts must show under the volunteer item and ident 1 posts under the suggestion
        // item.
        PostsTestSupport.addPost(4, volunteer, "");
        PostsTestSupport.addPost(1, suggestion, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        PostsTestSupport.openItem(home, R.id.rbtn_volunteer);
        assertEquals(volunteer, fragment(home).lists.get(0).getMESSAGE());
        home.findViewById(R.id.ll_publish).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("ident", -1));

        // Switching items in the same activity must reload the list for the new ident.
        PostsTestSupport.openItem(home, R.id.rbtn_suggestion);
        assertEquals(suggestion, fragment(home).lists.get(0).getMESSAGE());
        home.findViewById(R.id.ll_publish).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("ident", -1));
    }

    /** Pushing up at the bottom loads the next page; coming back reloads the first page. */
    @Test
    public void pushUpLoadsTheNextPageAndReturningReloads() {
        // Eleven posts make sure more than one page of ten exists, even on a server with no other
        // ident 1 posts.
        for (int i = 0; i < 11; i++) {
            PostsTestSupport.addPost(1, "page " + i, "");
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = PostsTestSupport.openItem(controller.get(), R.id.rbtn_suggestion);
        final VolunteerFragment fragment = fragment(controller.get());
        // The first page holds ten rows.
        assertEquals(10, fragment.lists.size());

        // Scrolling to the last loaded row makes the upward drag count as a push at the bottom.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Drags up from y 400 to 50, the reverse of a pull, followed by the 3 s delay.
        PostsTestSupport.drag(controller.get().findViewById(R.id.refres), 400, 50);
        // At most two pages of ten, 20 rows, or fewer when the server holds fewer ident 1 posts.
        final int total = Math.min(20, PostsTestSupport.posts("1", 0).getCount());
        TestServer.await(() -> fragment.lists.size() == total);

        String latest = "latest " + System.nanoTime();
        PostsTestSupport.addPost(1, latest, "");
        // Pause then resume stands for coming back to the screen, which must reload page one: ten
        // rows, the newest first.
        controller.pause().resume();
        // scrolling before the reload arrives must not meet rows that are gone
        list.scrollBy(0, 2000);
        TestServer.await(() -> fragment.lists.size() == 10 && latest.equals(fragment.lists.get(0).getMESSAGE()));
    }

    @Test
    public void guestPublishGoesToLogin() {
        SharePreUtils.putStringValue(RuntimeEnvironment.getApplication(), "tag", "youke");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PostsTestSupport.openItem(home, R.id.rbtn_volunteer);
        home.findViewById(R.id.ll_publish).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
