/*
 * Validates login input, hashes the password with MD5 before passing it on, and asks the model to
 * log in. On a successful reply it saves the number and the hash so LoginActivity can log in
 * automatically next time.
 */
package com.syvania.zhhp.ui.login;

import android.app.Activity;

import com.syvania.mvp.base.BasePresenter;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.net.response.LoginResponse;
import com.syvania.zhhp.utils.EncryptUtils;
import com.syvania.zhhp.utils.RegExUtils;
import com.syvania.zhhp.utils.SharePreUtils;

class LoginPresenter extends BasePresenter<LoginContract.View, LoginContract.Model> implements LoginContract.Presenter {

    LoginPresenter(Activity context, LoginContract.View view) {
        super(context, view);
        bindModel(new LoginModel(this,context));
    }

    /**
     * Credentials of the last request, kept so loginResponse can save them when the reply
     * succeeds.
     */
    private String mobile;
    private String password;

    @Override
    public void loginRequest(String mobile, String password) {

        // Checks run in order and only the first failure is reported; for example, an empty number
        // gives the empty-number message even when the password is also empty.
        if (mobile.isEmpty()) {
            getMView().loginFail("手机号不能为空");
        } else if (!RegExUtils.verifyMobile(mobile)) {
            getMView().loginFail("手机号格式有误");
        } else if (password.isEmpty()) {
            getMView().loginFail("密码不能为空");
        } else {
            this.mobile = mobile;
            this.password = EncryptUtils.md5(password);
            mModel.login(mobile, this.password);
        }
    }

    @Override
    public void loginRemembered(String mobile, String passwordMd5) {
        this.mobile = mobile;
        this.password = passwordMd5;
        mModel.login(mobile, passwordMd5);
    }

    @Override
    public void loginResponse(LoginResponse response) {
        LoadingView.dismiss();
        if (response == null) {
            getMView().loginFail("网络错误");
        } else {
            // "00" is the success code; any other code shows the server's own message.
            if (response.getCode().equals("00")) {
                //保存账号和密码的md5，不存明文密码
                SharePreUtils.putStringValue(getMContext(), "username", mobile);
                SharePreUtils.putStringValue(getMContext(), "password", password);
                getMView().loginSuccess();
            } else {
                getMView().loginFail(response.getMsg());
            }
        }
    }
}
