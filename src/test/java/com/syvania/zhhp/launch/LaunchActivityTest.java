/*
 * Checks that LaunchActivity sends the first launch to the splash screen and every later launch to
 * login.
 */
package com.syvania.zhhp.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvania.zhhp.splash.SplashActivity;
import com.syvania.zhhp.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Each call builds a fresh LaunchActivity and returns the class it started; the two calls in
     * one test give different results, so the launch state outlives the activity.
     */
    private String next() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsSplashThenLaterOnesGoToLogin() {
        assertEquals(SplashActivity.class.getName(), next());
        assertEquals(LoginActivity.class.getName(), next());
    }
}
