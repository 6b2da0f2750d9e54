/*
 * Tests the two-step password reset. RetrieveActivity takes the mobile and starts
 * Retrieve2Activity; the test builds that activity from the captured intent and submits the new
 * password twice. A successful reset finishes the screen, opens LoginActivity, and lets the new
 * password log in through TestServer.login. A mismatch is refused locally, and an unregistered
 * mobile is refused by the server.
 */
package com.syvania.zhhp.ui.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

    private Retrieve2Activity secondStep(String mobile) {
        RetrieveActivity first = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_mobile)).setText(mobile);
        // The first step starts the second right on the click, with no await, even for an
        // unregistered mobile, so it makes no server check of its own.
        first.findViewById(R.id.btn_next).performClick();
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(Retrieve2Activity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the launch without creating the activity, so the second step is
        // built here from that intent to carry whatever the first step put in it.
        return Robolectric.buildActivity(Retrieve2Activity.class, intent).setup().get();
    }

    private static void submit(Retrieve2Activity activity, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> true);
    }

    @Test
    public void theNewPasswordLogsIn() {
        String mobile = TestServer.register("old123");
        Retrieve2Activity activity = secondStep(mobile);
        submit(activity, "new123", "new123");
        TestServer.await(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestServer.login(mobile, "new123");
    }

    @Test
    public void passwordsThatDifferOrAnUnknownMobileAreRefused() {
        TestServer.start();
        Retrieve2Activity activity = secondStep(TestServer.newMobile());
        submit(activity, "new123", "new124");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        submit(activity, "new123", "new123");
        TestServer.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
