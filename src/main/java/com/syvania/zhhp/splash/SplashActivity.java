/*
 * Shows the splash layout for two seconds and then replaces itself with the login screen, with no
 * presenter.
 */
package com.syvania.zhhp.splash;

import android.content.Intent;
import android.os.Handler;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.ui.login.LoginActivity;

import org.jetbrains.annotations.Nullable;

/**
 * 首次启动的欢迎页，停留片刻后进入登录页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds: 2000 ms is two seconds.
     */
    private static final long SPLASH_TIME = 2000;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // This screen has no presenter, so it returns null, which the Nullable mark allows.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        // new Handler() binds to the looper of the thread that calls initEventAndData, so run()
        // executes on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left by back meanwhile: the login page is not opened.
                if (!isFinishing()) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // login page does not return here.
                    finish();
                }
            }
        }, SPLASH_TIME);
    }
}
