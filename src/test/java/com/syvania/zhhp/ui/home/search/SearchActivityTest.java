/*
 * Drives the search screen opened from the home toolbar against the test server. A keyword must
 * list only lakes whose names contain it, and tapping a result opens its detail screen. An empty
 * keyword is refused with a toast, and a keyword with no match shows a toast and clears the rows
 * already shown. openSearch gives each test a logged-in home screen and the search activity built
 * from home's own intent. The search helper types into the toolbar field and taps its end button.
 */
package com.syvania.zhhp.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.home.lake.LakeTests;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Built in openSearch from the intent that home started, so any extras home puts on it reach
     * the activity.
     */
    private SearchActivity search;

    /** Opens search from the home toolbar's end button, as the user does. */
    @Before
    public void openSearch() {
        // Login happens before HomeActivity is built, so the home screen starts as a logged-in
        // user's.
        LakeTests.login(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ibtn_toolbar_end).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private void search(String keyword) {
        // Drains pending main-looper work, such as an earlier search's results, before the next
        // keyword is typed.
        shadowOf(Looper.getMainLooper()).idle();
        search.etToolbar.setText(keyword);
        search.ibtnToolbarEnd.performClick();
    }

    @Test
    public void keywordFindsLakesByNameAndAResultOpensItsDetail() {
        search("东湖");
        RecyclerView rv = search.rvSearchResult;
        // Waits for a nonzero count and a laid-out first row, because
        // findViewHolderForAdapterPosition returns null until layout has placed that position.
        TestServer.await(() -> rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_lake_name);
            assertTrue(name.getText().toString().contains("东湖"));
        }
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(LakeDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the tapped result's id, name and address; on the test server's data the
        // first 东湖 match is lake 1.
        assertEquals(1, intent.getIntExtra("lakeId", -1));
        assertEquals("东湖", intent.getStringExtra("lakeName"));
        assertEquals("武昌区东湖风景区", intent.getStringExtra("lakeAddress"));
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchSaysSo() {
        search("");
        // The empty keyword is refused with a toast. rv is then held so the same list is watched
        // across the two searches that follow.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = search.rvSearchResult;
        search("东湖");
        TestServer.await(() -> rv.getChildCount() > 0);
        search("不存在的湖");
        // The no-match reply arrives asynchronously, so the test waits on the toast. The earlier
        // search has shown rows first, so the emptying checked below is a real change.
        TestServer.await(() -> "未查找到相关湖泊".equals(ShadowToast.getTextOfLatestToast()));
        // The earlier rows leave the screen too.
        TestServer.await(() -> rv.getChildCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
