/*
 * Contract for the login screen's MVP parts: the View reports success or a message, the Presenter
 * validates input, logs in with a typed or remembered password and handles the reply, and the
 * Model sends the login with an already hashed password.
 */
package com.syvania.zhhp.ui.login;

import com.syvania.mvp.base.IModel;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.base.IView;
import com.syvania.zhhp.net.response.LoginResponse;

interface LoginContract {

    interface Presenter extends IPresenter {

        void loginRequest(String mobile, String password);

        void loginRemembered(String mobile, String passwordMd5);

        void loginResponse(LoginResponse response);

    }

    interface Model extends IModel {
        void login(String mobile, String passwordMd5);
    }

    interface View extends IView {

        void loginSuccess();

        void loginFail(String prompt);
    }
}
