/*
 * Builds the model with the fragment's category and paging values, forwards getPostsList to it,
 * and turns each result into a view callback. gotPostsList dismisses the loading view first. It
 * then reports null as a network error, code "00" as data, and any other code with the server's
 * message.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.app.Activity;

import com.syvania.mvp.base.BasePresenter;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.net.response.PostsListResponse;

import org.jetbrains.annotations.NotNull;

public class VolunteerPresenter  extends
        BasePresenter<VolunteerContract.View,VolunteerContract.Model>
        implements VolunteerContract.Presenter {

    VolunteerPresenter(@NotNull Activity context, @NotNull VolunteerContract.View view, int tag, int start, int count) {
        super(context, view);
        bindModel(new VolunteerModel(this,context,tag,start,count));
    }

    @Override
    public void getPostsList() {
        mModel.requestPostsList();
    }

    @Override
    public void gotPostsList(PostsListResponse response) {
        LoadingView.dismiss();
        if (response == null) {
            getMView().gotDataFail("网络错误");
        } else {
            // Only the exact code "00" counts as success.
            if (response.getCode().equals("00")) {
                getMView().gotData(response);
            } else {
                getMView().gotDataFail(response.getMsg());
            }
        }
    }
}
