/*
 * Drives WebActivity under Robolectric. open() starts it with a title, a "flag" extra and a page
 * URL on the test server. call() then invokes the page bridge registered as "android", as the
 * page's script would. Each test checks what one bridge call leads to on one page: a detail screen
 * started with extras copied from JSON (flags 2 and 1), a dial intent (flag 4), or an image that
 * is picked, uploaded and handed back to the page through a javascript:showImg call (flag 3). The
 * refused-upload test swaps the shared Retrofit in RetrofitHolder and puts it back in a finally
 * block.
 */
package com.syvania.zhhp.ui.home.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.lake.detail.FlagDetailActivity;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** Answers the picker with a real image file, then checks the page is shown the uploaded copy. */
    public static void pickAndCheckShown(Activity activity, ShadowActivity.IntentForResult picker, WebView web) throws Exception {
        // The helper only answers a picker launch, so the test stops here if the activity started
        // anything other than ISListActivity.
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Files.copy without options throws if lake.png already exists, so each call needs an
        // external storage directory that does not hold that file yet; the source image is read
        // relative to the working directory.
        File image = new File(Environment.getExternalStorageDirectory(), "lake.png");
        image.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/drawable/btn_back.png").toPath(), image.toPath());
        ArrayList<String> result = new ArrayList<>();
        result.add(image.getPath());
        // The reply has the shape the picker sends back: RESULT_OK and a "result" list holding the
        // one chosen path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        // The upload reply arrives asynchronously, so the check waits until the WebView's last
        // loaded URL is the showImg call.
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showImg('"));
        String url = shadowOf(web).getLastLoadedUrl();
        // Drops the prefix and the closing "')" to get the server path; for example
        // "javascript:showImg('/upload/1.png')" gives "/upload/1.png".
        String path = url.substring("javascript:showImg('".length(), url.length() - 2);
        // The base URL already ends in a slash (open() appends "app/html/..." to it directly), so
        // the path's own leading slash is dropped to avoid a doubled one.
        try (InputStream in = new URL(TestServer.start().baseUrl() + path.substring(1)).openStream()) {
            // Comparing bytes proves the server kept exactly the picked file, not merely that some
            // path came back.
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }

    /**
     * Logs a user in first, then runs setup() so the activity is resumed. Clearing the started
     * activities afterwards leaves only launches caused by later bridge calls for
     * getNextStartedActivity to return.
     */
    private static WebActivity open(int flag) {
        TestServer.loggedInUser();
        Intent intent = new Intent().putExtra("title", "我的标记").putExtra("flag", flag)
                .putExtra("url", TestServer.start().baseUrl() + "app/html/me/meSign.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Calls the page bridge's method as the page's script would. */
    private static void call(WebActivity activity, String method, Object... args) throws Exception {
        // Robolectric's WebView shadow returns the object the activity registered with
        // addJavascriptInterface under the name "android".
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("android");
        // Methods are matched by name only, so every declared method with that name is invoked
        // with the same arguments. A wrong argument count makes invoke throw. A name with no match
        // does nothing, which leaves the failure to the later assertions.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    @Test
    public void markOpensItsDetail() throws Exception {
        WebActivity activity = open(2);
        assertEquals("我的标记", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        // The inner "sign" field is itself a JSON string, so address and image come from a second
        // parse of that string, while the other extras come from the outer object.
        call(activity, "helloJs", "{\"sign\":[{\"title\":\"排污口\",\"realName\":\"张三\",\"contact\":\"张三\","
                + "\"mobile\":\"13900000000\",\"message\":\"有异味\",\"sign\":\"{\\\"address\\\":\\\"东湖路\\\",\\\"image\\\":\\\"/upload/1.png\\\"}\"}]}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlagDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("排污口", intent.getStringExtra("title"));
        assertEquals("张三", intent.getStringExtra("realName"));
        assertEquals("13900000000", intent.getStringExtra("mobile"));
        assertEquals("有异味", intent.getStringExtra("message"));
        assertEquals("东湖路", intent.getStringExtra("address"));
        assertEquals("/upload/1.png", intent.getStringExtra("image"));
    }

    @Test
    public void contactPageDialsTheNumber() throws Exception {
        WebActivity activity = open(4);
        // On this page the argument is a bare phone number, which becomes an ACTION_DIAL intent
        // with a "tel:" URI rather than a started screen.
        call(activity, "helloJs", "027-88886666");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:027-88886666", intent.getDataString());
    }

    @Test
    public void collectedLakeOpensItsDetail() throws Exception {
        WebActivity activity = open(1);
        // This page answers to "qq", not helloJs. The numeric LAKEID arrives as the int extra
        // lakeId, and "area" is passed on as lakeAddress.
        call(activity, "qq", "{\"meCollect\":[{\"LAKEID\":7,\"name\":\"东湖\",\"square\":\"33.9\",\"area\":\"武昌区\","
                + "\"remark\":\"城中湖\",\"fid\":\"12\"}]}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LakeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("lakeId", 0));
        assertEquals("东湖", intent.getStringExtra("lakeName"));
        assertEquals("33.9", intent.getStringExtra("square"));
        assertEquals("武昌区", intent.getStringExtra("lakeAddress"));
        assertEquals("12", intent.getStringExtra("fid"));
        assertEquals("城中湖", intent.getStringExtra("remark"));
    }

    @Test
    public void uploadPicksAnImageAndShowsItsServerPath() throws Exception {
        WebActivity activity = open(3);
        call(activity, "upload");
        pickAndCheckShown(activity, shadowOf(activity).getNextStartedActivityForResult(),
                activity.findViewById(R.id.webview));
    }

    @Test
    public void refusedUploadIsToldAndShowsNothing() throws Exception {
        WebActivity activity = open(3);
        call(activity, "upload");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> result = new ArrayList<>();
        // The drawable file is passed as it stands, with no copy, because this upload is expected
        // to be refused and nothing is compared afterwards.
        result.add(new File("src/main/res/drawable/btn_back.png").getAbsolutePath());
        Retrofit app = RetrofitHolder.INSTANCE.getRetrofit();
        // outside /ZHHP/ the stand-in answers 404; replies on the main thread, as on a device
        ReflectionHelpers.setStaticField(RetrofitHolder.class, "retrofit", app.newBuilder()
                .baseUrl(NetConfig.baseUrl.replace("ZHHP/", ""))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
        // The finally block puts the usual Retrofit back even if receiveResult throws, so later
        // tests are unaffected. Restoring it before the await works only if the upload request is
        // created during receiveResult.
        try {
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        } finally {
            ReflectionHelpers.setStaticField(RetrofitHolder.class, "retrofit", app);
        }
        TestServer.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The last loaded URL must not be a javascript: call, so the page was given no showImg
        // after the refusal.
        assertFalse(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void helloJsOnOtherPagesOrWithBadDataOpensNothingAndBackCloses() throws Exception {
        // On the flag 1 page, helloJs starts nothing even with valid sign data. On the flag 2
        // page, unparsable text is ignored without an exception. The toolbar's back button then
        // closes the screen.
        WebActivity activity = open(1);
        call(activity, "helloJs", "{\"sign\":[]}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity = open(2);
        call(activity, "helloJs", "not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.ibtn_toolbar_start).performClick();
        assertTrue(activity.isFinishing());
    }
}
