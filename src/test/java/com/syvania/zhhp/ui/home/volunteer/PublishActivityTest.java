/*
 * Tests the publish screen against the test server. A failed or refused image upload must be
 * reported while the text is still published. A face and a picked image must go into a suggestion,
 * and the stored file must match the picked one. Empty input is refused, and lake and scenery
 * comments must land in the lists for idents 2 and 3. open builds the screen and types the text,
 * pick writes a small PNG to external storage and returns it as the picker's result, and send taps
 * until the screen finishes. Results are read back through PostsTestSupport.posts.
 */
package com.syvania.zhhp.ui.home.volunteer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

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

    /** Opens the publish screen as the caller does and types the text. */
    private static PublishActivity open(Intent intent, String text) {
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        return activity;
    }

    /** Taps 完成 until the screen closes: a tap while the upload runs, or within 500 ms of the last, is dropped. */
    private static void send(PublishActivity activity) {
        TestServer.await(() -> {
            // Each round of the wait taps again, because a tap made during the upload or too soon
            // after the last one does nothing.
            activity.findViewById(R.id.tv_toolbar_end).performClick();
            return activity.isFinishing();
        });
    }

    /** Picks a small image into the first slot, which starts its upload. */
    private static File pick(PublishActivity activity) throws IOException {
        File image = new File(Environment.getExternalStorageDirectory(), "lake.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8 by 8 PNG keeps the upload small; its bytes are later compared with the file the
            // server serves.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView images = activity.findViewById(R.id.rv_img);
        // Tapping the first slot of the image grid must start ISListActivity for a result.
        images.getLayoutManager().findViewByPosition(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(image.getPath()))));
        return image;
    }

    /** An upload that fails or that the server refuses is reported, and the text still goes. */
    @Test
    public void failedUploadIsReportedAndTheTextStillPublishes() throws IOException {
        // Holds the shared Retrofit so it can be put back after each broken one.
        Retrofit app = RetrofitHolder.INSTANCE.getRetrofit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("ident", 4);
        // Two failing bases: port 1 on localhost refuses the connection, and the second reaches
        // the server without ZHHP/, where the upload is refused.
        for (String base : new String[] {"http://127.0.0.1:1/", NetConfig.baseUrl.replace("ZHHP/", "")}) {
            String text = "no image " + System.nanoTime();
            PublishActivity activity = open(intent, text);
            // replies on the main thread, as Retrofit gives them on a device
            ReflectionHelpers.setStaticField(RetrofitHolder.class, "retrofit", app.newBuilder().baseUrl(base)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
            // The broken Retrofit is in place only while pick starts the upload. finally puts the
            // real one back even if pick throws, so send and later tests use it.
            try {
                pick(activity);
            } finally {
                ReflectionHelpers.setStaticField(RetrofitHolder.class, "retrofit", app);
            }
            send(activity);
            // showedToast searches every toast shown, not just the latest.
            assertTrue(ShadowToast.showedToast("图片上传失败"));
            // The newest ident 4 post must be this text, published without an image.
            assertEquals(text, PostsTestSupport.posts("4", 0).getLists().get(0).getMESSAGE());
        }
    }

    @Test
    public void suggestionWithAFaceAndAPickedImageUploadsFirstAndSendsItsPath() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("lakeId", "").putExtra("ident", 4);
        PublishActivity activity = open(intent, "clean water");
        EditText content = activity.findViewById(R.id.et_content);
        // The caret sits after clean, at index 5, so the chosen face code goes there: clean[001]
        // water.
        content.setSelection(5);
        CheckBox face = activity.findViewById(R.id.cb_face);
        RecyclerView faces = activity.findViewById(R.id.rv_face);
        // Waits until the face grid has its 10 faces before the grid is shown.
        TestServer.await(() -> faces.getAdapter().getItemCount() == 10);
        face.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The face at position 1 inserts [001].
        faces.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("clean[001] water", content.getText().toString());

        File image = pick(activity);
        send(activity);

        PostsListResponse.ListsBean post = PostsTestSupport.posts("4", 0).getLists().get(0);
        assertEquals("clean[001] water", post.getMESSAGE());
        // The path sent with the post is the one the upload returned, under /upload/.
        assertTrue(post.getURL().startsWith("/upload/"));
        File served = File.createTempFile("served", ".png");
        try (InputStream in = new URL(NetConfig.photoUrl + post.getURL()).openStream()) {
            Files.copy(in, served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The file fetched from photoUrl plus that path must equal the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(served.toPath()));
    }

    /** Nothing typed and no image is refused; a lake comment and a scenery comment reach their own lists. */
    @Test
    public void emptyIsRefusedAndLakeAndSceneryCommentsReachTheirEndpoints() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("ident", 2);
        // With no text and no image, the first tap is refused with a toast.
        open(intent.putExtra("lakeId", 1), "").findViewById(R.id.tv_toolbar_end).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        String lakeComment = "lake " + System.nanoTime();
        // The same intent, now carrying lakeId 1, so the comment must be first in ident 2's list
        // for lake 1.
        send(open(intent, lakeComment));
        assertEquals(lakeComment, PostsTestSupport.posts("2", 1).getLists().get(0).getMESSAGE());

        Map<String, String> scenery = new HashMap<>();
        scenery.put("userId", ThisApp.userInfo.getUuid());
        scenery.put("describeconent", "view");
        // A scenery entry is made through the API and read back for its uuid, which the screen
        // receives as showId.
        PostsTestSupport.service().insertShowLake(PostsTestSupport.body(scenery)).toBlocking().first();
        String showId = PostsTestSupport.service().selectShowLake(PostsTestSupport.body(scenery))
                .toBlocking().first().getInfo().get(0).getUuid();
        String sceneryComment = "scenery " + System.nanoTime();
        // The copied intent keeps lakeId 1 and adds ident 3 and showId; the comment must head
        // ident 3's list.
        send(open(new Intent(intent).putExtra("ident", 3).putExtra("showId", showId), sceneryComment));
        assertEquals(sceneryComment, PostsTestSupport.posts("3", 0).getLists().get(0).getMESSAGE());
    }
}
