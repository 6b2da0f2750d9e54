/*
 * Collects a mobile number and password on the registration screen and hands them to
 * RegisterPresenter, which validates them and drives the network call through RegisterModel. The
 * presenter reports back through the two View callbacks. A success closes this screen. Every
 * failure, whether from a local check or from the server, is shown as a short toast and the screen
 * stays open.
 */
package com.syvania.zhhp.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.zhhp.R;
import com.syvania.zhhp.utils.CommonUtils;

import org.jetbrains.annotations.Nullable;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStrat;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Nullable
    @Override
    protected RegisterPresenter getPresenter() {
        // Passes this activity twice: once as the Android context and once as the contract view
        // the presenter reports to.
        return new RegisterPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.btn_register:
                // Raw field text is passed untrimmed; every check on it happens in the presenter.
                String mobile = etMobile.getText().toString();
                String password = etPassword.getText().toString();
                getMPreseter().registerRequest(mobile, password);
                break;
        }
    }

    private void initView() {
        tvToolbar.setText("注册");
        ibtnToolbarStrat.setImageResource(R.drawable.btn_back);
        CommonUtils.initToolbar(this, rlAppBar);
    }

    @Override
    public void registerSuccess() {
        Toast.makeText(this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void registerFial(String prompt) {
        // The prompt is shown exactly as given, so its wording comes either from the presenter's
        // checks or from the server's message.
        Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
    }
}
