/*
 * Covers the settings screen. Logging out clears the saved account, opens login and finishes both
 * settings and home. The password change, reached from settings, rejects a mismatched confirmation
 * and a wrong old password before it succeeds. Both tests start from the logged-in user that
 * TestServer provides.
 */
package com.syvania.zhhp.ui.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.ui.change.ChangePwdActivity;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logOutClearsTheAccountShowsLoginAndClosesHome() {
        TestServer.loggedInUser();
        // Home is built before settings, so the test can check that logging out also finishes it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_logout).performClick();

        // The default x would come back if the key were missing, so an empty string shows the
        // saved value was overwritten with an empty value.
        assertEquals("", SharePreUtils.getStringValue(setting, "username", "x"));
        assertEquals("", SharePreUtils.getStringValue(setting, "password", "x"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
    }

    /**
     * Fills the old password, the new one and its confirmation, then taps confirm.
     */
    private static void change(ChangePwdActivity activity, String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_confirm).performClick();
        TestServer.await(() -> true);
    }

    @Test
    public void changePasswordFromSettings() {
        String mobile = TestServer.loggedInUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_reset_password).performClick();
        assertEquals(ChangePwdActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // A mismatched confirmation is rejected with a toast that is already showing when the
        // click returns, so no wait is needed.
        change(activity, "123456", "654321", "654320");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        change(activity, "000000", "654321", "654321");
        // A wrong old password is turned down by the server, so the test waits for that toast.
        TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after a failed change.
        assertFalse(activity.isFinishing());
        change(activity, "123456", "654321", "654321");
        // The screen finishes once the change succeeds.
        TestServer.await(activity::isFinishing);
        // Signing in again with the new password shows the server now holds it.
        TestServer.login(mobile, "654321");
    }
}
