/*
 * Mediates between the lake area view and its model. Construction binds a new AreaFilterModel, and
 * getLakes starts the model's request. gotLakes sends a null result to requestFail with a fixed
 * message and passes any other result's area list to showData.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import android.app.Activity;

import com.syvania.mvp.base.BasePresenter;
import com.syvania.zhhp.net.response.AreaFilterResponse;

import org.jetbrains.annotations.NotNull;

public class AreaFilterPresenter extends BasePresenter<AreaFilterContract.View,AreaFilterContract.Model> implements AreaFilterContract.Presenter {


    AreaFilterPresenter(@NotNull Activity mContext, @NotNull AreaFilterContract.View mView){
        super(mContext, mView);
        bindModel(new AreaFilterModel(this,mContext));
    }
    @Override
    public void getLakes() {
        mModel.requestAreaFilter();
    }

    @Override
    public void gotLakes(AreaFilterResponse lakes) {
        if (lakes==null){
            getMView().requestFail("湖泊数据获取失败");
        }else {
            getMView().showData(lakes.getListSa());
        }
    }
}
