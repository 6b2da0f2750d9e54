/*
 * Links the nearby-lake view to NearbyLakeModel. getNearbyLake starts the model's request, and
 * gotNearbyLake takes a response and either shows it in the view or shows a toast.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import android.app.Activity;
import android.widget.Toast;

import com.syvania.mvp.base.BasePresenter;
import com.syvania.zhhp.net.response.LakeNearbyResponse;

import org.jetbrains.annotations.NotNull;

public class NearbyPresenter extends BasePresenter<NearbyLakeContract.View, NearbyLakeContract.Model> implements NearbyLakeContract.Presenter {
    protected NearbyPresenter(@NotNull Activity context, @NotNull NearbyLakeContract.View view) {
        super(context, view);
        bindModel(new NearbyLakeModel(this,context));
    }

    @Override
    public void getNearbyLake() {
        mModel.request();
    }

    @Override
    public void gotNearbyLake(LakeNearbyResponse response) {
        // A null response gets a fixed failure toast. Only code "00" reaches showLakes, and any
        // other code toasts the response's msg.
        if(response==null){
            Toast.makeText(getMContext(), "获取附近湖泊失败", Toast.LENGTH_SHORT).show();
        }else if(response.getCode().equals("00")){
            getMView().showLakes(response);
        }else{
            Toast.makeText(getMContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
