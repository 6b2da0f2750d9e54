/*
 * Start-up screen that sends the user to the splash screen or the login screen, depending on a
 * stored first-launch flag. It then finishes itself, so back navigation does not return to it.
 */
package com.syvania.zhhp.launch;

import android.content.Intent;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.splash.SplashActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.SharePreUtils;

import org.jetbrains.annotations.Nullable;

public class LaunchActivity extends BaseActivity {

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initEventAndData() {
        // A missing preference defaults to true, so a fresh install counts as a first launch.
        boolean isFristLaunch = SharePreUtils.getBooleanValue(this, "isFirstLaunch", true);
        Intent intent;
        if (isFristLaunch) {
            intent = new Intent(this, SplashActivity.class);
            // The flag is cleared before leaving, so every later launch goes straight to
            // LoginActivity.
            SharePreUtils.putBooleanValue(this,"isFirstLaunch",false);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
