/*
 * Declares the three roles of the area filter screen: the presenter's getLakes asks the model to
 * requestAreaFilter, and its gotLakes answers the view with showData or requestFail.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import com.syvania.mvp.base.IModel;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.base.IView;
import com.syvania.zhhp.net.response.AreaFilterResponse;

import java.util.List;

public interface AreaFilterContract {

    interface View extends IView {
        void showData(List<AreaFilterResponse.ListSaBean> listSaBean);

        void requestFail(String msg);
    }

    interface Presenter extends IPresenter {
        void getLakes();

        void gotLakes(AreaFilterResponse response);
    }

    interface Model extends IModel {
        void requestAreaFilter();
    }
}
