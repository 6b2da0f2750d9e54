/*
 * Checks the home screen's report item under Robolectric. A GPS fix is simulated and the location
 * permission is granted before the home screen is built. Picking the report button must then load
 * the report page for the current user's uuid into the WebView. The page's JavaScript interface
 * must return that fix's latitude and longitude. Its upload call must start an image picker, and
 * that request goes to WebActivityTest.pickAndCheckShown.
 */
package com.syvania.zhhp.ui.home.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.home.HomeActivityTest;
import com.syvania.zhhp.ui.home.web.WebActivityTest;
import com.syvania.zhhp.utils.H5SelectImgObject;
import com.syvania.zhhp.utils.LocationUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    @After
    public void tearDown() {
        // Runs even when the test fails, so the home screen this test opened is closed before the
        // next test.
        HomeActivityTest.close();
    }

    @Test
    public void reportPageGivesThePositionAndUploadsAPickedImage() throws Exception {
        // LocationUtils keeps the LocationManager of the first test that used it: renew it for this one
        Field instance = LocationUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field takes null as its target, so this clears the cached LocationUtils
        // instance.
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // Granting ACCESS_FINE_LOCATION on the shadow application lets permission checks pass
        // without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.55);
        here.setLongitude(114.3);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);

        HomeActivity home = HomeActivityTest.home(false);
        HomeActivityTest.pick(home, R.id.rbtn_report);
        WebView web = home.findViewById(R.id.webview);
        // The expected URL is the web base, then the report path, then the logged-in user's uuid,
        // so a user must already be set in ThisApp.
        assertEquals(NetConfig.webUrl + "app/html/illegalReport/illegalReport.html?userId=" + ThisApp.userInfo.getUuid(),
                shadowOf(web).getLastLoadedUrl());
        H5SelectImgObject page = (H5SelectImgObject) shadowOf(web).getJavascriptInterface("android");
        // A tolerance of 1e-9 means the values must match the simulated fix: helloNg gives the
        // latitude 30.55 and helloLg gives the longitude 114.3.
        assertEquals(30.55, page.helloNg(), 1e-9);
        assertEquals(114.3, page.helloLg(), 1e-9);

        // upload() starts an activity for result; that request is taken from the shadow and passed
        // on with the WebView for checking.
        page.upload();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        WebActivityTest.pickAndCheckShown(home, picker, web);
    }
}
