package com.syvania.zhhp.ui.home.lake;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LoginRequest;
import com.syvania.zhhp.net.request.RegisterRequest;
import com.syvania.zhhp.utils.EncryptUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import java.time.Duration;

import okhttp3.RequestBody;

/** Setup for the lake tests: a fresh logged-in user or a guest, and a finger's pull or push. */
public final class LakeTests {

    public static NetService service() {
        TestServer.start();
        return RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
    }

    public static RequestBody body(Object request) {
        return RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(request));
    }

    /** Registers a new account and logs it in as the login screen leaves it: userInfo and tag "long". */
    public static void login(Context context) {
        String mobile = TestServer.newMobile();
        RegisterRequest register = new RegisterRequest();
        register.setMobile(mobile);
        register.setUser_pwd(EncryptUtils.md5("123456"));
        register.setText_pwd("123456");
        service().register(body(register)).toBlocking().first();
        LoginRequest login = new LoginRequest();
        login.setMobile(mobile);
        login.setPassword(EncryptUtils.md5("123456"));
        ThisApp.userInfo = service().login(body(login)).toBlocking().first().getInfo();
        SharePreUtils.putStringValue(context, "tag", "long");
    }

    /** As the guest button leaves it. */
    public static void guest(Context context) {
        TestServer.start();
        ThisApp.userInfo = null;
        SharePreUtils.putStringValue(context, "tag", "youke");
    }

    /** Drags a finger down (pull) or up (push) across the layout, then waits out the app's delay. */
    public static void swipe(View layout, boolean down, int delaySeconds) {
        long t = SystemClock.uptimeMillis();
        float from = down ? 10 : 800;
        float to = down ? 800 : 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delaySeconds));
    }
}
