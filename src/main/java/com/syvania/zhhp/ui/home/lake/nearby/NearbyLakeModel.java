/*
 * Fetches the first page of nearby lakes and hands the result to the presenter. initNetService
 * builds the NetService that request later reads back through getMService, so it has to have run
 * first. request sends a fixed slice and passes either the response or null on failure to
 * gotNearbyLake.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import android.app.Activity;

import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseModel;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LakesRequest;
import com.syvania.zhhp.net.response.LakeNearbyResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NearbyLakeModel extends BaseModel<NearbyPresenter, NetService> implements NearbyLakeContract.Model {

    /**
     * @param presenter Presenter
     * @param context   Activity
     */
    protected NearbyLakeModel(@NotNull NearbyPresenter presenter, @NotNull Activity context) {
        super(presenter, context);
    }

    @Override
    public void initNetService() {
        setMService(RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class));
    }

    @Override
    public void request() {
        LakesRequest request = new LakesRequest();
        // Unlike the fragment's own loader, this sets no fid, and the user id always comes from
        // ThisApp.userInfo.
        request.setUserId(ThisApp.userInfo.getUuid());
        request.setType( "0");
        // Always the first ten entries: start 0, count 10.
        request.setStart( 0);
        request.setCount( 10);

        BaseCallback<LakeNearbyResponse> callback = new BaseCallback<LakeNearbyResponse>() {

            @Override
            public void onNext(LakeNearbyResponse bean) {
                getMPresenter().gotNearbyLake(bean);
            }

            @Override
            public void onError(@Nullable Throwable e) {
                // Failure is reported as a null response, so gotNearbyLake must accept null.
                getMPresenter().gotNearbyLake(null);
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(getMService().getNearbyLakes(getRequestBody(request)), callback);
    }
}
