/*
 * Sends the login request for LoginPresenter: builds a LoginRequest from the mobile number and
 * password hash, posts it through the Retrofit NetService, and hands the reply back to the
 * presenter, with null standing for a failed call.
 */
package com.syvania.zhhp.ui.login;

import android.app.Activity;

import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseModel;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LoginRequest;
import com.syvania.zhhp.net.response.LoginResponse;

import org.jetbrains.annotations.NotNull;

class LoginModel extends BaseModel<LoginPresenter, NetService> implements LoginContract.Model {

    LoginModel(@NotNull LoginPresenter presenter, Activity context) {
        super(presenter, context);
    }

    @Override
    public void initNetService() {
        // Builds the NetService from NetConfig's Retrofit setup and stores it as mService, which
        // login() uses.
        setMService(RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class));
    }

    @Override
    public void login(String mobile, String passwordMd5) {
        LoginRequest request = new LoginRequest();

        request.setMobile(mobile);
        request.setPassword(passwordMd5);

        BaseCallback<LoginResponse> callback = new BaseCallback<LoginResponse>(getMContext()) {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Null makes the presenter show its network-error message.
                getMPresenter().loginResponse(null);
                LoadingView.dismiss();
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                getMPresenter().loginResponse(loginResponse);
                // Stored for every reply that reaches onNext, whatever its code, after the
                // presenter has already handled it.
                ThisApp.userInfo = loginResponse.getInfo();
                LoadingView.dismiss();
            }
        };

        RetrofitHolder.INSTANCE.toSubscribe(mService.login(getRequestBody(request)), callback);
    }

}
