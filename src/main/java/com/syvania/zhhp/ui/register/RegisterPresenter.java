/*
 * Validates registration input before any request is sent and translates the model's result into
 * view callbacks.
 */
package com.syvania.zhhp.ui.register;

import android.app.Activity;

import com.syvania.mvp.base.BasePresenter;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.utils.RegExUtils;

import org.jetbrains.annotations.NotNull;

class RegisterPresenter extends BasePresenter<RegisterContract.View, RegisterContract.Model> implements RegisterContract.Presenter {

    RegisterPresenter(@NotNull Activity context, @NotNull RegisterContract.View view) {
        super(context, view);

        bindModel(new RegisterModel(this, context));
    }

    @Override
    public void registerRequest(String mobile, String password) {
        // Checks run in order and stop at the first failure, so only one prompt is shown; for
        // example, an empty mobile is reported before the password is looked at.
        if (mobile.isEmpty()) {
            getMView().registerFial("手机号不能为空");
        } else if (!RegExUtils.verifyMobile(mobile)) {
            getMView().registerFial("手机号格式不正确");
        } else if (password.isEmpty()) {
            getMView().registerFial("密码不能为空");
        } else if (password.length() > 12 || password.length() < 6) {
            getMView().registerFial("密码长度不符合要求");
        } else {
            mModel.register(mobile, password);
        }
    }

    @Override
    public void registerResponse(RegisterResponse response) {
        // Dismissed on every path, before the outcome is reported.
        LoadingView.dismiss();
        if (response == null) {
            getMView().registerFial("网络错误");
        } else if (response.getCode().equals("00")) {
            getMView().registerSuccess();
        } else {
            getMView().registerFial(response.getMsg());
        }
    }
}
