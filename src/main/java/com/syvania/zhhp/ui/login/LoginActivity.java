/*
 * Login screen that shows a logo overlay for two seconds, asks for location permissions, and tries
 * an automatic login when both a mobile number and a stored password hash are saved. Taps pass the
 * typed credentials to LoginPresenter, open the recovery or registration screens, or enter as a
 * guest. The presenter answers through loginSuccess or loginFail. Before each login request the
 * "tag" preference is set to "long", while guest entry sets it to "youke".
 */
package com.syvania.zhhp.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.zhhp.R;
import com.syvania.zhhp.ui.home.HomeActivity;
import com.syvania.zhhp.ui.register.RegisterActivity;
import com.syvania.zhhp.ui.retrieve.RetrieveActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract
        .View {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_psd_visible)
    CheckBox cbPsdVisible;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.iv_hupoLogo)
    ImageView iv_hupoLogo;
    @BindView(R.id.btn_yklogin)
    TextView btn_yklogin;
    /**
     * Created with the activity on the main thread, so posted work runs on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        // The Timer fires once on its own thread after 2000 ms, and cancelling it ends that
        // thread. The view change is posted through handler because views may only be touched on
        // the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iv_hupoLogo.setVisibility(View.GONE);
                    }

                });
            }
        }, 2000);

        checkPublishPermission();

        String mobile = SharePreUtils.getStringValue(this, "username", "");
        String password = SharePreUtils.getStringValue(this, "password", "");

        // The saved password is already the MD5 hash stored by the presenter, so it goes to
        // loginRemembered, which skips validation and hashing.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
            SharePreUtils.putStringValue(getMContext(), "tag", "long");
            getMPreseter().loginRemembered(mobile, password);
        }
        // Fills in the saved number even when no password is stored; both values default to empty.
        etMobile.setText(mobile);

        cbPsdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener
                () {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checked shows the password as plain text, and unchecked masks it again;
                    // TYPE_CLASS_TEXT keeps the field a text field.
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    @Override
    public void loginSuccess() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the home screen
        // does not return here.
        finish();
    }

    @Override
    public void loginFail(String prompt) {
        Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.btn_login, R.id.tv_lost_psw, R.id.btn_register, R.id.rl_login, R.id.btn_yklogin})
    public void onViewClicked(View view) {
        String mobile = etMobile.getText().toString();
        String password = etPassword.getText().toString();
        switch (view.getId()) {
            case R.id.btn_login:
                SharePreUtils.putStringValue(getMContext(), "tag", "long");
                getMPreseter().loginRequest(mobile, password);
                break;
            case R.id.tv_lost_psw:
                startActivity(new Intent(this, RetrieveActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.rl_login:
                CommonUtils.closeSoftInput(this);
                break;
            // Guest entry skips the presenter and leaves this screen open beneath the home screen.
            case R.id.btn_yklogin:
                SharePreUtils.putStringValue(getMContext(), "tag", "youke");
                startActivity(new Intent(this, HomeActivity.class));

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // 11 is the code from checkPublishPermission; only the first grant result is checked.
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    login = true;
                } else {
                    //权限被拒绝
                    Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Set to true when location permission is granted, either already at start or through the
     * request result; below Android 6.0 it stays false.
     */
    private boolean login = false;

    private void checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permission = new ArrayList<>();
            // Collects the location permissions not yet granted; an empty list means there is
            // nothing to ask, so login becomes true at once.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (permission.size() > 0) {
                String[] permissionArray = new String[permission.size()];
                permission.toArray(permissionArray);
                requestPermissions(permissionArray, 11);
            } else {
                login = true;
            }
        }
    }
}
