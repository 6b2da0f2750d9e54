/*
 * Tests RegisterActivity. A new mobile registers, shows a toast and closes the screen. Local
 * checks refuse empty or malformed input with their own toasts before any request. A mobile
 * registered beforehand through TestServer is refused by the server, and the screen stays open.
 */
package com.syvania.zhhp.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void submit(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_register).performClick();
        // The always-true condition means submit does not wait for the server; tests that need a
        // reply await their own condition.
        TestServer.await(() -> true);
    }

    @Test
    public void registeringANewMobileClosesTheScreen() {
        submit(TestServer.newMobile(), "abc123");
        TestServer.await(activity::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputIsCheckedBeforeTheServerIsAsked() {
        submit("", "abc123");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        submit("1234", "abc123");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        submit(TestServer.newMobile(), "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Five and thirteen characters are both refused for length, while the six-character
        // "abc123" is accepted elsewhere, so the allowed range includes 6 and excludes 5 and 13.
        submit(TestServer.newMobile(), "12345");
        assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
        submit(TestServer.newMobile(), "1234567890123");
        assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTakenMobileIsRefusedByTheServer() {
        String mobile = TestServer.register("abc123");
        submit(mobile, "abc123");
        TestServer.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
