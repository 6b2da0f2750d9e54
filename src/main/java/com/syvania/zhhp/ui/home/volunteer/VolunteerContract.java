/*
 * Groups the view, presenter and model interfaces for a posts list. A PostsListResponse reaches
 * the presenter through gotPostsList and the view through gotData. Failures reach the view as a
 * String through gotDataFail.
 */
package com.syvania.zhhp.ui.home.volunteer;

import com.syvania.mvp.base.IModel;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.base.IView;
import com.syvania.zhhp.net.response.PostsListResponse;

public interface VolunteerContract {

    interface View extends IView {
  public void gotData(PostsListResponse postsListResponse);

  void gotDataFail(String error);
    }

    interface Presenter extends IPresenter {
void getPostsList();
        void gotPostsList(PostsListResponse postsListResponse);
    }

    interface Model extends IModel {
        void requestPostsList();
    }

}
