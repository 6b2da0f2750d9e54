/*
 * Second step of password recovery: takes a new password twice and sends the change request
 * directly from the activity, without a presenter, for the mobile number passed in by the first
 * step. On a success code this screen closes and the login screen opens. Server rejections and
 * network errors are shown as toasts and leave the screen open for another try.
 */
package com.syvania.zhhp.ui.retrieve;

import android.content.Intent;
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
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.RetrieveRequest;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.EncryptUtils;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class Retrieve2Activity extends BaseActivity {

    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; the network call is made inline in onViewClicked.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_retrieve2;
    }

    @Override
    protected void initEventAndData() {
        tvToolbar.setText("修改密码");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        CommonUtils.initToolbar(this, rlAppBar);
    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.btn_confirm:
                // Only exact equality is checked here; two empty fields count as equal and go on
                // to the request.
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // A new service is built on each confirm click rather than kept in a field.
                    NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                    RetrieveRequest request = new RetrieveRequest();
                    // The mobile comes from the "mobile" extra that RetrieveActivity puts in; if
                    // the extra is absent, getStringExtra returns null and null is set.
                    request.setMobile(getIntent().getStringExtra("mobile"));
                    // As in registration, the password is sent both as its MD5 digest (newPwd) and
                    // as plain text (textPwd).
                    request.setNewPwd(EncryptUtils.md5(etPassword.getText().toString()));
                    request.setTextPwd(etPassword.getText().toString());
                    Observable<RegisterResponse> observable = service.retrieve(
                            RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(request)));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>(this) {
                        @Override
                        public void onNext(RegisterResponse registerResponse) {
                            // A null reply is treated the same as a network failure.
                            if (registerResponse == null) {
                                Toast.makeText(Retrieve2Activity.this, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                            } else {
                                if (registerResponse.getCode().equals("00")) {
                                    Toast.makeText(Retrieve2Activity.this, "修改成功，请登录", Toast.LENGTH_SHORT).show();
                                    // Finishing first removes this form from the back stack, so
                                    // backing out of the login screen does not land on it again.
                                    finish();
                                    startActivity(new Intent(Retrieve2Activity.this, LoginActivity.class));
                                } else {
                                    Toast.makeText(Retrieve2Activity.this, registerResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(@Nullable final Throwable e) {
                            // The throwable is dropped, and the user sees the same check-network
                            // message as for a null reply.
                            Toast.makeText(Retrieve2Activity.this, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                            LoadingView.dismiss();
                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
                }

        }
    }
}
