/*
 * Settings screen with a back button, a password-change entry and logout. Logout blanks the saved
 * credentials, starts LoginActivity, finishes this screen and then posts FinishActivityEvent over
 * AppBus.
 */
package com.syvania.zhhp.ui.home.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.event.FinishActivityEvent;
import com.syvania.zhhp.ui.change.ChangePwdActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_app_bar)
    RelativeLayout  rlAppBar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEventAndData() {
        CommonUtils.initToolbar(this, rlAppBar);
        tvToolbar.setText("设置");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.rl_logout, R.id.rl_reset_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar start button, given the back icon in initEventAndData, just finishes
            // this screen.
            case R.id.ibtn_toolbar_start:
                this.finish();
                break;
            case R.id.rl_reset_password:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.rl_logout:
                // Empty strings overwrite the stored "username" and "password" values instead of
                // removing the keys.
                SharePreUtils.putStringValue(getMContext(), "username", "");
                SharePreUtils.putStringValue(getMContext(), "password", "");

                // The login screen is started before finish() and the bus post, so a screen is
                // already launching when the others close.
                startActivity(new Intent(this, LoginActivity.class));
                finish();

                //关闭所有的Activity
                AppBus.getInstance().post(new FinishActivityEvent());
                break;
            default:
                break;
        }
    }
}
