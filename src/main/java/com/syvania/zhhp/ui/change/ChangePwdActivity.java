/*
 * Screen for changing the password. The confirm button checks that the two new-password fields
 * match, then builds a ChangePwdRequest and posts it as JSON through NetService.changePwd. The
 * request holds the old password, the new one passed through EncryptUtils.md5 and also in plain
 * text, and the logged-in user's uuid. The BaseCallback closes any loading dialog, shows a
 * message, and finishes the screen when the server returns code "00".
 */
package com.syvania.zhhp.ui.change;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.ChangePwdRequest;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.EncryptUtils;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class ChangePwdActivity extends BaseActivity {


    /**
     * ButterKnife fills these views from the layout, so their ids must exist in
     * activity_change_pwd.
     */
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initEventAndData() {
        CommonUtils.initToolbar(this, rlAppBar);
        tvToolbar.setText("修改密码");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
    }

    @OnClick({R.id.btn_confirm, R.id.ibtn_toolbar_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String password = etPassword.getText().toString();
                String passwordConfirm = etPasswordConfirm.getText().toString();
                // Only equality is checked, so two empty fields match and the request is still
                // sent.
                if (!password.equals(passwordConfirm)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A new service is created from NetConfig on every confirm click.
                NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);

                ChangePwdRequest requestBody = new ChangePwdRequest();
                // The old password is sent as typed, while the new one goes out both through
                // EncryptUtils.md5 and as entered.
                requestBody.setOldPwd(etOldPassword.getText().toString());
                requestBody.setNewPwd(EncryptUtils.md5(password));
                requestBody.setTextPwd(password);
                // ThisApp.userInfo must have been filled by a prior login; if it is null, this
                // line throws NullPointerException.
                requestBody.setUuid(ThisApp.userInfo.getUuid());

                // The bean is turned into JSON with Gson and wrapped with the media type held by
                // RetrofitHolder.
                Observable<RegisterResponse> observable = netService.changePwd(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(),
                        new Gson().toJson(requestBody)));

                BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>(this) {
                    @Override
                    public void onNext(RegisterResponse registerResponse) {
                        // LoadingView.dismiss does nothing when no dialog exists, so it can run on
                        // every result.
                        LoadingView.dismiss();
                        if (registerResponse == null) {
                            Toast.makeText(ChangePwdActivity.this, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only code "00" counts as success; any other code shows the server's
                        // message and keeps the screen open.
                        if (registerResponse.getCode().equals("00")) {
                            Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangePwdActivity.this, registerResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        // Every error reaching this callback shows the same network hint, whatever
                        // its cause.
                        Toast.makeText(ChangePwdActivity.this, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                        LoadingView.dismiss();
                    }
                };
                // Subscribing starts the request; building the Observable alone sends nothing.
                RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
                break;
            // The toolbar's start button acts as back and only closes the screen.
            case R.id.ibtn_toolbar_start:
                finish();
                break;
        }
    }
}
