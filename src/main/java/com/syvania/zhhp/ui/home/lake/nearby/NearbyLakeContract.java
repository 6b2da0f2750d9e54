/*
 * Defines the MVP roles for the nearby-lakes screen: the model fires a request, the presenter
 * receives the response through gotNearbyLake, and the view renders it through showLakes.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import com.syvania.mvp.base.IModel;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.base.IView;
import com.syvania.zhhp.net.response.LakeNearbyResponse;

public interface NearbyLakeContract {

    interface Model extends IModel {

        void request();
    }

    interface View extends IView {

        void showLakes(LakeNearbyResponse bean);
    }

    interface Presenter extends IPresenter {

        /**
         * 初始化获取附近水域
         */
        void getNearbyLake();

        /**
         * @param bean 附近水域信息
         */
        void gotNearbyLake(LakeNearbyResponse bean);
    }
}
