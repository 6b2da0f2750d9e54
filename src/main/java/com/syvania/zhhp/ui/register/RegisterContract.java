/*
 * Declares the three roles of the registration screen: the view receives success or a failure
 * prompt, the presenter takes raw input and the server reply, and the model sends the request.
 */
package com.syvania.zhhp.ui.register;

import com.syvania.mvp.base.IModel;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.base.IView;
import com.syvania.zhhp.net.response.RegisterResponse;

interface RegisterContract {
    interface View extends IView {

        void registerSuccess();

        void registerFial(String prompt);

    }

    interface Presenter extends IPresenter {

        void registerResponse(RegisterResponse response);

        void registerRequest(String mobile ,String password);


    }

    interface Model extends IModel {

        void register(String mobile, String password);
    }
}
