/*
 * Checks that a mark picked on the marks web page opens a read-only detail screen filled from that
 * mark. The test calls the WebActivity JavaScript bridge by reflection with a JSON payload, then
 * takes the intent the page starts. It builds FlagDetailActivity from that intent and checks each
 * text field, the location, the hidden view and the photo count.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.ui.home.web.WebActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagDetailActivityTest {

    @Test
    public void markPickedOnTheMarksPageShowsReadOnlyWithItsPhotos() throws Exception {
        TestServer.loggedInUser();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "我的标记").putExtra("url", "about:blank").putExtra("flag", 2);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android");
        // The method is looked up on the bridge's runtime class, and setAccessible lets the
        // reflective call through even if that class is not public.
        Method helloJs = bridge.getClass().getMethod("helloJs", String.class);
        helloJs.setAccessible(true);
        // The inner sign field is a JSON string of its own, escaped a second time. Its address
        // becomes the location text, and its image holds two comma-separated paths, which are the
        // two photos counted at the end.
        helloJs.invoke(bridge, "{\"sign\":[{\"title\":\"岸边垃圾\",\"realName\":\"张三\",\"contact\":\"张三\","
                + "\"mobile\":\"13900000000\",\"message\":\"东湖东岸有垃圾\","
                + "\"sign\":\"{\\\"address\\\":\\\"30.5,114.3\\\",\\\"image\\\":\\\"/upload/1.png,/upload/2.png\\\"}\"}]}");

        Intent intent = shadowOf(web).getNextStartedActivity();
        FlagDetailActivity detail = Robolectric.buildActivity(FlagDetailActivity.class, intent).setup().get();
        EditText title = detail.findViewById(R.id.et_title);
        assertEquals("岸边垃圾", title.getText().toString());
        // A null key listener means the title field accepts no typed input, so the screen opened
        // for viewing only.
        assertNull(title.getKeyListener());
        assertEquals("东湖东岸有垃圾", ((EditText) detail.findViewById(R.id.et_describe)).getText().toString());
        assertEquals("张三", ((EditText) detail.findViewById(R.id.et_contacts)).getText().toString());
        assertEquals("13900000000", ((EditText) detail.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals("30.5,114.3", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_tijiao).getVisibility());
        // Two items, one for each path in the image list.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }
}
