/*
 * Sends one posts-list request for the category, offset and count fixed when the model is built,
 * and hands the outcome to the presenter. initNetService stores the NetService that
 * requestPostsList uses through mService, so it has to run before a request is made. On success
 * the response is passed through unchanged. On an error the loading view is dismissed and null is
 * passed, which the presenter reports as a network failure.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.app.Activity;
import android.util.Log;

import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseModel;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.PostsListRequest;
import com.syvania.zhhp.net.response.PostsListResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VolunteerModel extends BaseModel<VolunteerPresenter,NetService> implements VolunteerContract.Model {
    /**
     * These values are fixed for the model's life, so every requestPostsList call asks for the
     * same rows.
     */
    private int tag;
    private int start;
    private int count;

    VolunteerModel(@NotNull VolunteerPresenter presenter, @NotNull Activity context, int tag, int start, int count) {
        super(presenter, context);
        this.tag = tag;
        this.start = start;
        this.count = count;
        Log.i("zcxtag", "tag=" + tag);
    }

    @Override
    public void initNetService() {
        setMService(RetrofitHolder.INSTANCE.initService(NetConfig.getInstance())
                .create(NetService.class));
    }

    @Override
    public void requestPostsList() {
        String uuid = ThisApp.userInfo.getUuid();
        PostsListRequest request = new PostsListRequest();
        request.setIdent(String.valueOf(tag));
        request.setStart(start);
        request.setCount(count);
        request.setUserId(uuid);
        BaseCallback<PostsListResponse> callback = new BaseCallback<PostsListResponse>(getMContext()) {
            @Override
            public void onNext(PostsListResponse postsListResponse) {
                getMPresenter().gotPostsList(postsListResponse);
            }

            @Override
            public void onError(@Nullable Throwable e) {
                LoadingView.dismiss();
                e.printStackTrace();
                // A null response is the failure signal to gotPostsList, which then reports "网络错误"
                // to the view.
                getMPresenter().gotPostsList(null);
            }
        };

        RetrofitHolder.INSTANCE.toSubscribe(mService.getPosts(getRequestBody(request)),
                callback);
    }
}
