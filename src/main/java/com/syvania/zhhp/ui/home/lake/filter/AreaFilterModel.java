/*
 * Requests the area-grouped lake list from the network and hands the result to the presenter. The
 * request always carries type "1" and adds the user's uuid unless the stored "tag" preference
 * equals "youke". A response with code "00" goes to gotLakes. Any other code only shows its msg as
 * a toast. A transport error passes null to gotLakes, which the presenter reports as a failure.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import android.app.Activity;
import android.widget.Toast;

import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseModel;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LakesRequest;
import com.syvania.zhhp.net.response.AreaFilterResponse;
import com.syvania.zhhp.utils.SharePreUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class AreaFilterModel extends BaseModel<AreaFilterPresenter, NetService> implements AreaFilterContract.Model {


    protected AreaFilterModel(@NotNull AreaFilterPresenter mPresenter, @NotNull Activity mContext) {
        super(mPresenter, mContext);
    }

    @Override
    public void initNetService() {
        // Builds the NetService from NetConfig's Retrofit setup. requestAreaFilter reads mService,
        // which is set here.
        setMService(RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class));
    }

    @Override
    public void requestAreaFilter() {
        LakesRequest lakesRequest = new LakesRequest();
        lakesRequest.setType("1");
        if (!SharePreUtils.getStringValue(getMContext(),"tag","").equals("youke")){
            lakesRequest.setUserId(ThisApp.userInfo.getUuid());
        }
        BaseCallback<AreaFilterResponse> baseCallback= new BaseCallback<AreaFilterResponse>(getMContext()) {
            @Override
            public void onNext(AreaFilterResponse response) {
               if (response.getCode().equals("00")){
                   getMPresenter().gotLakes(response);
               }else {
                   Toast.makeText(getMContext(),response.getMsg(),Toast.LENGTH_SHORT).show();
               }
            }

            @Override
            public void onError(@Nullable Throwable e) {
                getMPresenter().gotLakes(null);
            }
        };
        // The inherited getRequestBody turns the request object into the body, and RetrofitHolder
        // subscribes the call so that its results reach the callback above.
        Observable<AreaFilterResponse> observable=mService.getLakes(getRequestBody(lakesRequest));
        RetrofitHolder.INSTANCE.toSubscribe(observable,baseCallback);
    }
}
