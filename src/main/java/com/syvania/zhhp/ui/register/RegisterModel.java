/*
 * Builds and sends the registration request and routes the outcome back to the presenter through
 * registerResponse. A successful reply is passed on as is, while any error is collapsed into a
 * null response, so the presenter handles both through one entry point.
 */
package com.syvania.zhhp.ui.register;

import android.app.Activity;

import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseModel;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.RegisterRequest;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.utils.EncryptUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RegisterModel extends BaseModel<RegisterPresenter, NetService> implements RegisterContract.Model {

    RegisterModel(@NotNull RegisterPresenter presenter, @Nullable Activity context) {
        super(presenter, context);
    }

    @Override
    public void initNetService() {
        // register sends through mService, so this assignment must have happened before any
        // request is made.
        mService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
    }

    @Override
    public void register(String mobile, String password) {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setMobile(mobile);
        // The server receives the password twice: as its MD5 digest and as the plain text.
        registerRequest.setUser_pwd(EncryptUtils.md5(password));
        registerRequest.setText_pwd(password);
        BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>(getMContext()) {
            @Override
            public void onNext(RegisterResponse registerResponse) {
                getMPresenter().registerResponse(registerResponse);
            }

            @Override
            public void onError(@Nullable Throwable e) {
                // The throwable is dropped; null is the presenter's signal to show a generic
                // network error.
                getMPresenter().registerResponse(null);
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(mService.register(getRequestBody(registerRequest)), callback);
    }
}
