package com.syvania.zhhp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.ui.register.RegisterActivity;
import com.syvania.zhhp.utils.CommonUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;
import java.util.function.BooleanSupplier;

import server.LakeServer;

/** Starts the server stand-in once, points the app at it, and waits for the app's Rx replies. */
public final class TestServer {

    private static LakeServer server;
    private static final Random RANDOM = new Random();

    public static LakeServer start() {
        // Butter Knife blocks clicks until a posted runnable runs, and CommonUtils drops taps
        // within 500 ms of the last: a test that ends right after a tap would drop the next
        // test's taps.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        if (server == null) {
            server = LakeServer.start(0);
            NetConfig.baseUrl = server.baseUrl();
            NetConfig.webUrl = server.baseUrl();
            NetConfig.photoUrl = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        }
        return server;
    }

    /** Idles the main looper until the condition holds (the io thread answers meanwhile). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers a new account through RegisterActivity and returns its mobile. */
    public static String register(String password) {
        start();
        String mobile = newMobile();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_register).performClick();
        await(activity::isFinishing);
        return mobile;
    }

    /** Logs in through LoginActivity; returns the activity once it has started HomeActivity. */
    public static LoginActivity login(String mobile, String password) {
        start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        await(activity::isFinishing);
        return activity;
    }

    /** A new account, logged in: ThisApp.userInfo and the stored login are set as the app sets them. */
    public static String loggedInUser() {
        String mobile = register("123456");
        login(mobile, "123456");
        return mobile;
    }

    /** A mobile number no other test has registered. */
    public static String newMobile() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }
}
