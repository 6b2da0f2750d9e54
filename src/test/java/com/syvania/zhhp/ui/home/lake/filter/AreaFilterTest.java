/*
 * Exercises the area part of the lake tab, where lakes are grouped by district in an expandable
 * list. Each test opens the home screen, switches to the area part and expands the first group. It
 * then checks the intent a lake row starts, the collect count toggled by tapping it, the icon for
 * a lake already collected, and the login redirect for guests. The server side is read back
 * through LakeTests with the same type 1 lakes request.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.request.AddCollectionRequest;
import com.syvania.zhhp.net.request.LakesRequest;
import com.syvania.zhhp.net.response.AreaFilterResponse;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.home.lake.LakeFragment;
import com.syvania.zhhp.ui.home.lake.LakeTests;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;
import com.syvania.zhhp.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaFilterTest {

    private HomeActivity home;
    private ExpandableListView elv;

    /** Opens the lake tab's area part and expands the first area (武昌区). */
    private void openAreas() {
        // The lake tab is the fragment in fl_content when home opens, and the area radio button
        // adds the area fragment as a child of it.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LakeFragment lake = (LakeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        home.findViewById(R.id.rbtn_area).performClick();
        AreaFilterFragment area = null;
        // The loop keeps the last AreaFilterFragment found. If none is found, area stays null and
        // the next line throws.
        for (Fragment f : lake.getChildFragmentManager().getFragments()) {
            if (f instanceof AreaFilterFragment) {
                area = (AreaFilterFragment) f;
            }
        }
        elv = area.elvContent;
        TestServer.await(() -> elv.getExpandableListAdapter() != null);
        elv.expandGroup(0);
        // More than one child view means the group header and at least its first lake row are laid
        // out.
        TestServer.await(() -> elv.getChildCount() > 1);
    }

    /** The view of the area's first lake row. */
    private TextView countView() {
        // The packed child position becomes a flat list position, and subtracting the first
        // visible position turns it into a child view index. With group 0 expanded and nothing
        // scrolled, child 0 is flat position 1, so view 1 is used.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        return elv.getChildAt(flat - elv.getFirstVisiblePosition()).findViewById(R.id.tv_collect_cnt);
    }

    /**
     * The same request the list screen sends for the logged-in user. The first lake of the first
     * area is the row that countView shows.
     */
    private AreaFilterResponse.ListSaBean.ListByBean firstLakeOnServer() {
        LakesRequest request = new LakesRequest();
        request.setType("1");
        request.setUserId(ThisApp.userInfo.getUuid());
        return LakeTests.service().getLakes(LakeTests.body(request)).toBlocking().first()
                .getListSa().get(0).getListBy().get(0);
    }

    @Test
    public void lakesAreGroupedByAreaAndAChildRowOpensItsDetail() {
        LakeTests.login(RuntimeEnvironment.getApplication());
        openAreas();
        assertEquals("武昌区", elv.getExpandableListAdapter().getGroup(0));
        // Child 1 of group 0, the second lake in the district, is expected to be lake 2 with its
        // name and fid.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LakeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("lakeId", -1));
        assertEquals("沙湖", intent.getStringExtra("lakeName"));
        assertEquals("wuchang", intent.getStringExtra("fid"));
    }

    @Test
    public void tappingTheCountCollectsThenUncollectsOnServerAndScreen() throws Exception {
        LakeTests.login(RuntimeEnvironment.getApplication());
        openAreas();
        int before = Integer.parseInt(countView().getText().toString());
        // Without this pause, the tap could be dropped as a fast double click.
        Thread.sleep(600); // CommonUtils.isFastDoubleClick counts real time
        countView().performClick();
        // The screen adds one to the count after the server accepts the collect.
        TestServer.await(() -> countView().getText().toString().equals(before + 1 + ""));
        // Status 1 on the server marks the lake as collected for this user, and status 0 below
        // marks it as not collected.
        assertEquals(1, firstLakeOnServer().getStatus());

        Thread.sleep(600);
        countView().performClick();
        TestServer.await(() -> countView().getText().toString().equals(before + ""));
        assertEquals(0, firstLakeOnServer().getStatus());
        // The attention count comes back as a string, so after collecting and uncollecting the
        // server is back where it started.
        assertEquals(before + "", firstLakeOnServer().getAttentioncount());
    }

    @Test
    public void collectedLakeShowsItsIconWhenListed() {
        LakeTests.login(RuntimeEnvironment.getApplication());
        AddCollectionRequest request = new AddCollectionRequest();
        request.setUserId(ThisApp.userInfo.getUuid());
        request.setLakeId(firstLakeOnServer().getId());
        request.setMark(2);
        // The collection is made on the server before the list opens, so the icon must come from
        // the loaded data.
        LakeTests.service().addCollection(LakeTests.body(request)).toBlocking().first();
        openAreas();
        // Index 0 of the compound drawables is the left drawable.
        assertEquals(R.drawable.collect2, shadowOf(countView().getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void guestIsSentToLoginToCollect() {
        LakeTests.guest(RuntimeEnvironment.getApplication());
        openAreas();
        countView().performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
