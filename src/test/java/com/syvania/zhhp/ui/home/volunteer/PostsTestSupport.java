package com.syvania.zhhp.ui.home.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.TestServer;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LoginRequest;
import com.syvania.zhhp.net.request.PostsListRequest;
import com.syvania.zhhp.net.request.PublishSuggestionRequest;
import com.syvania.zhhp.net.request.RegisterRequest;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.utils.EncryptUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import java.time.Duration;

import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;

/** Setup for the post tests: a fresh member, posts on the server, and a home menu item opened. */
final class PostsTestSupport {

    static NetService service() {
        TestServer.start();
        return RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
    }

    static RequestBody body(Object request) {
        return RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(request));
    }

    /** Registers and logs in a fresh member, as the login screen would leave it. */
    static void login() {
        String mobile = TestServer.newMobile();
        RegisterRequest register = new RegisterRequest();
        register.setMobile(mobile);
        register.setUser_pwd(EncryptUtils.md5("abc123"));
        register.setText_pwd("abc123");
        service().register(body(register)).toBlocking().first();
        LoginRequest login = new LoginRequest();
        login.setMobile(mobile);
        login.setPassword(EncryptUtils.md5("abc123"));
        ThisApp.userInfo = service().login(body(login)).toBlocking().first().getInfo();
        SharePreUtils.putStringValue(RuntimeEnvironment.getApplication(), "tag", "long");
    }

    static void addPost(int ident, String message, String url) {
        PublishSuggestionRequest request = new PublishSuggestionRequest();
        request.setIdent(ident);
        request.setUserId(ThisApp.userInfo.getUuid());
        request.setMessage(message);
        request.setUrl(url);
        service().addSuggestion(body(request)).toBlocking().first();
    }

    /** The server's posts of one ident, newest first. */
    static PostsListResponse posts(String ident, int lakeId) {
        PostsListRequest request = new PostsListRequest();
        request.setIdent(ident);
        request.setId(lakeId);
        request.setUserId("");
        request.setCount(1000);
        return service().getPosts(body(request)).toBlocking().first();
    }

    /** Picks a menu item in the open drawer and lets the drawer close, then waits for the posts. */
    static RecyclerView openItem(HomeActivity home, int itemId) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ibtn_toolbar_start).performClick();
        for (int i = 0; i < 120; i++) {
            if (i == 60) {
                ((RadioButton) home.findViewById(itemId)).setChecked(true);
            }
            // the drawer slides in computeScroll, which no frame calls here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        final RecyclerView list = home.findViewById(R.id.rv_posts);
        if (list != null) {
            TestServer.await(() -> list.getAdapter() != null);
        }
        return list;
    }

    /** A finger drag on the refresh layout, then the delay the fragment waits before loading. */
    static void drag(View refresh, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
