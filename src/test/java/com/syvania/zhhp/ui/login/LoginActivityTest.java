/*
 * Tests LoginActivity against the test server. A real login opens HomeActivity and saves
 * credentials that let the next LoginActivity log in by itself. Input errors and a wrong password
 * are refused, guest login opens HomeActivity, and the checkbox toggles password visibility. setUp
 * starts the server and builds a fresh resumed activity for every test, and submit fills both
 * fields and clicks login.
 */
package com.syvania.zhhp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.utils.EncryptUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // The condition is already true, so submit never waits for a reply. Input errors are
        // toasted before any request and asserted straight after submit, while each test awaits
        // server answers with its own condition.
        TestServer.await(() -> true);
    }

    /** The next activity started, past the permission request. */
    private static String next(android.app.Activity activity) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns. Intents without a component, such
        // as a permission request, are therefore skipped, and a second call to next sees the
        // following launch. Null means nothing with a component was started.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginOpensHomeAndIsRememberedForTheNextStart() {
        String mobile = TestServer.register("pass123");
        submit(mobile, "pass123");
        TestServer.await(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertEquals(mobile, ThisApp.userInfo.getMobile());
        assertEquals(mobile, SharePreUtils.getStringValue(RuntimeEnvironment.getApplication(), "username", ""));
        // The stored password is the md5 of the typed text, not the text itself.
        assertEquals(EncryptUtils.md5("pass123"), SharePreUtils.getStringValue(activity, "password", ""));

        // Clearing the in-memory user makes the second LoginActivity depend only on the saved
        // username and password, which it uses to log in and finish without any input.
        ThisApp.userInfo = null;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.await(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(again));
        assertEquals(mobile, ThisApp.userInfo.getMobile());
    }

    @Test
    public void badInputAndAWrongPasswordAreRefused() {
        submit("", "pass123");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits are refused as a malformed mobile before the server is asked.
        submit("2345678", "pass123");
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        submit(TestServer.newMobile(), "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        String mobile = TestServer.register("pass123");
        submit(mobile, "wrong1");
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and starts nothing.
        assertFalse(activity.isFinishing());
        assertNull(next(activity));
    }

    @Test
    public void guestLoginOpensHomeAsYouke() {
        activity.findViewById(R.id.btn_yklogin).performClick();
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertEquals("youke", SharePreUtils.getStringValue(activity, "tag", ""));
    }

    @Test
    public void passwordVisibilityFollowsTheCheckBox() {
        EditText password = activity.findViewById(R.id.et_password);
        // Assumes the box starts unchecked: the first click shows the password as plain text, and
        // the second hides it again.
        activity.findViewById(R.id.cb_psd_visible).performClick();
        assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | android.text.InputType.TYPE_CLASS_TEXT,
                password.getInputType());
        activity.findViewById(R.id.cb_psd_visible).performClick();
        assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD | android.text.InputType.TYPE_CLASS_TEXT,
                password.getInputType());
    }
}
