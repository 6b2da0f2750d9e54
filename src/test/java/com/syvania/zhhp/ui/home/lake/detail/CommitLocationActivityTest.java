/*
 * Tests CommitLocationActivity, the form that submits a lake report (flag "Lakedetail") or a
 * scenery post (flag "LakeScener") with an optional photo and GPS position. locate plants a fix
 * through ShadowLocationManager, choose drives the PickerScrollView from a form field, and
 * pickPhoto walks the add slot through the image picker and the upload. LakeSceneryActivityTest
 * reuses these public helpers. The two upload tests build calls from a copy of RetrofitHolder's
 * Retrofit that posts callbacks to the main looper. One of them installs that copy in
 * RetrofitHolder's static field and restores it in finally.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.FileUploadService;
import com.syvania.zhhp.ui.home.game.PickerScrollView;
import com.syvania.zhhp.utils.LocationUtils;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class CommitLocationActivityTest {

    /** The device's position, as ShadowLocationManager reports it. */
    public static void locate(double latitude, double longitude) {
        // the singleton still holds the location service of an earlier test's application
        ReflectionHelpers.setStaticField(LocationUtils.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        // The fine-location permission is granted first, so the app's location request is not
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled before the fix is simulated, and the simulated fix is what
        // the manager then reports.
        shadowOf(manager).simulateLocation(location);
    }

    /** Taps the add slot; the picker stand-in hands back a real image file, and its upload finishes. */
    public static void pickPhoto(CommitLocationActivity activity) throws IOException {
        startPhoto(activity);
        // The upload counts as done once the activity's private uploadphotos list holds one entry.
        TestServer.await(() -> ReflectionHelpers.<List<?>>getField(activity, "uploadphotos").size() == 1);
    }

    /** As pickPhoto, but returns while the upload is still in flight. */
    private static void startPhoto(CommitLocationActivity activity) throws IOException {
        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        // The list gets a 480 px width and is laid out by hand, because the RecyclerView has no
        // child to click until it is measured and laid out.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        photos.layout(0, 0, 480, photos.getMeasuredHeight());
        photos.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());

        // A real 8×8 PNG is written so the returned path points to a decodable image file.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/lake.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer arrives as RESULT_OK with the path in a one-item ArrayList under
        // "result".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(file.getPath()))));
    }

    /** Opens the picker from a field and drags it by steps items before letting go. */
    public static void choose(CommitLocationActivity activity, int field, int steps) {
        EditText text = activity.findViewById(field);
        TestServer.await(() -> text.getOnFocusChangeListener() != null);
        // Focus moves to et_contacts and back, so the field sees a fresh focus change even if it
        // already had focus.
        activity.findViewById(R.id.et_contacts).requestFocus();
        text.requestFocus();
        text.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.picker_rel).getVisibility());
        PickerScrollView picker = activity.findViewById(R.id.pickerscrlllview);
        // The picker is laid out 300 by 200 px by hand, so the drag distances below land on item
        // boundaries.
        picker.layout(0, 0, 300, 200);
        // One item step is 200 / 8 / 2 * 2.8 = 35 px, so steps 2 drags 70 px up from y 100 to y
        // 30.
        float step = 200 / 8f / 2f * 2.8f;
        long now = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 100, 0));
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 100 - steps * step, 0));
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 100 - steps * step, 0));
        // An always-true await lets the picker settle before the confirm button is tapped.
        TestServer.await(() -> true);
        activity.findViewById(R.id.picker_yes).performClick();
    }

    /**
     * The user is logged in first, then the form starts with only the flag extra.
     */
    private static CommitLocationActivity open(String flag) {
        TestServer.loggedInUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitLocationActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(CommitLocationActivity.class, intent).setup().get();
    }

    /** As on a device, where Retrofit answers a call on the main thread (here on OkHttp's thread). */
    private static Retrofit onMainThread(Retrofit retrofit) {
        // The Handler's post method serves as the callback executor, so each response callback
        // runs as a main-looper task.
        return retrofit.newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    /** A file the stand-in does not hold: it answers 404 with no body. */
    interface Missing {
        @GET("upload/none.png")
        Call<ResponseBody> get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void submitLocationWithPhotoAndPosition() throws IOException {
        TestServer.loggedInUser();
        locate(30.5, 114.3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitLocationActivity.class)
                .putExtra("flag", "Lakedetail").putExtra("lakeId", 1);
        CommitLocationActivity activity = Robolectric.buildActivity(CommitLocationActivity.class, intent).setup().get();
        // The header shows the planted fix as "x:" latitude and "y:" longitude, two spaces apart.
        assertEquals("x:30.5  y:114.3", text(activity, R.id.tv_location));
        ((EditText) activity.findViewById(R.id.et_title)).setText("岸边垃圾");
        ((EditText) activity.findViewById(R.id.et_describe)).setText("东湖东岸有垃圾");
        ((EditText) activity.findViewById(R.id.et_contacts)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13900000000");
        pickPhoto(activity);
        activity.findViewById(R.id.tv_tijiao).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // TestServer.start() returns the server object, whose private marks list holds submitted
        // reports in order; the last one is this test's.
        List<JsonObject> marks = ReflectionHelpers.getField(TestServer.start(), "marks");
        JsonObject mark = marks.get(marks.size() - 1);
        assertEquals(ThisApp.userInfo.getUuid(), mark.get("fkUserId").getAsString());
        assertEquals("岸边垃圾", mark.get("title").getAsString());
        assertEquals("东湖东岸有垃圾", mark.get("message").getAsString());
        assertEquals("张三", mark.get("contact").getAsString());
        assertEquals("13900000000", mark.get("mobile").getAsString());
        // The address is latitude and longitude joined by a comma. The image must be the uploaded
        // path, a number-named png under /upload/.
        assertEquals("30.5,114.3", mark.get("address").getAsString());
        assertTrue(mark.get("image").getAsString().matches("/upload/\\d+\\.png"));
    }

    @Test
    public void pickersFillAreaThenLakeWithItsIdAndClearFills() {
        TestServer.loggedInUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitLocationActivity.class)
                .putExtra("flag", "LakeScener");
        CommitLocationActivity activity = Robolectric.buildActivity(CommitLocationActivity.class, intent).setup().get();
        // Step 0 picks 武昌区. Step 2 picks 汉阳区 and, because the area changed, empties the lake
        // field.
        choose(activity, R.id.et_title, 0);
        assertEquals("武昌区", text(activity, R.id.et_title));
        choose(activity, R.id.et_title, 2);
        assertEquals("汉阳区", text(activity, R.id.et_title));
        assertEquals("", text(activity, R.id.et_describe));

        choose(activity, R.id.et_describe, 0);
        assertEquals("东湖", text(activity, R.id.et_describe));
        // The chosen lake's id is kept as a string in the private lakeid field: 东湖 gives "1" and
        // 水果湖 gives "3".
        assertEquals("1", ReflectionHelpers.getField(activity, "lakeid"));
        choose(activity, R.id.et_describe, 2);
        assertEquals("水果湖", text(activity, R.id.et_describe));
        assertEquals("3", ReflectionHelpers.getField(activity, "lakeid"));
        assertEquals("汉阳区", text(activity, R.id.et_title));

        activity.findViewById(R.id.et_describe).performClick();
        TestServer.await(() -> true);
        // tv_delete empties only the lake field and hides the picker, leaving the area as it was.
        activity.findViewById(R.id.tv_delete).performClick();
        assertEquals("", text(activity, R.id.et_describe));
        assertEquals("汉阳区", text(activity, R.id.et_title));
        assertEquals(View.GONE, activity.findViewById(R.id.picker_rel).getVisibility());
    }

    @Test
    public void sceneryIsSentWithoutALocationFix() {
        // The cached LocationUtils instance is dropped and no fix is planted, so the scenery post
        // is sent without a position.
        ReflectionHelpers.setStaticField(LocationUtils.class, "instance", null);
        CommitLocationActivity activity = open("LakeScener");
        choose(activity, R.id.et_title, 0);
        choose(activity, R.id.et_describe, 0);
        TestServer.await(() -> true);
        activity.findViewById(R.id.tv_tijiao).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lakePickerKeepsItsLakesAfterTheAreaPicker() {
        CommitLocationActivity activity = open("LakeScener");
        choose(activity, R.id.et_describe, 0);
        // The lake list's size is recorded after one lake pick; going through the area picker in
        // between must not change it.
        int lakes = ReflectionHelpers.<List<?>>getField(activity, "list").size();
        choose(activity, R.id.et_title, 0);
        choose(activity, R.id.et_describe, 0);
        assertEquals(lakes, ReflectionHelpers.<List<?>>getField(activity, "list").size());
    }

    @Test
    public void submitWaitsForThePhotoUpload() throws IOException {
        CommitLocationActivity activity = open("Lakedetail");
        Retrofit retrofit = RetrofitHolder.INSTANCE.getRetrofit();
        // With the main-thread Retrofit installed, the upload's answer waits in the main-looper
        // queue, so the submit tap finds the upload still running. finally puts the original back
        // for later tests.
        ReflectionHelpers.setStaticField(RetrofitHolder.class, "retrofit", onMainThread(retrofit));
        try {
            startPhoto(activity);
            activity.findViewById(R.id.tv_tijiao).performClick();
            assertEquals("图片上传中", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(RetrofitHolder.class, "retrofit", retrofit);
        }
    }

    @Test
    public void refusedUploadIsToldAndFreesSubmit() {
        CommitLocationActivity activity = open("Lakedetail");
        // Missing is built on the main-thread Retrofit, so the 404 is handled on the main looper
        // like a device callback.
        Missing missing = onMainThread(RetrofitHolder.INSTANCE.getRetrofit()).create(Missing.class);
        // ischeck starts false, so the await below can see the failure path set it back to true.
        ReflectionHelpers.setField(activity, "ischeck", false);
        // uploadFile is called directly with a FileUploadService lambda that ignores its arguments
        // and returns the 404 call, so no picker or real file is involved.
        ReflectionHelpers.callInstanceMethod(activity, "uploadFile",
                ClassParameter.from(FileUploadService.class, (FileUploadService) (d, f) -> missing.get()),
                ClassParameter.from(File.class, new File("lake.png")));
        TestServer.await(() -> ReflectionHelpers.<Boolean>getField(activity, "ischeck"));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }
}
