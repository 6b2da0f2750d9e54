/*
 * Menu screen for the game section: on setup it posts a ChangeToolbarButtonEvent carrying true and
 * no WebView, and its two tiles open TrackActivity or LakeSceneryActivity.
 */
package com.syvania.zhhp.ui.home.game;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.event.ChangeToolbarButtonEvent;

import org.jetbrains.annotations.Nullable;

public class GameFragment extends BaseFragment {
    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void initEventAndData() {
        // Posted once per view setup; unlike the announcement page there is no WebView to hand
        // over, so null goes with true.
        AppBus.getInstance().post(new ChangeToolbarButtonEvent(true,null));
    }

    @OnClick({R.id.ll_track, R.id.ll_show_scenery})
    public void onViewClicked(View view) {
        // Both bound ids start a new activity from the fragment's context; any other id falls
        // through without action.
        switch (view.getId()) {
            case R.id.ll_track:
                startActivity(new Intent(getMContext(),TrackActivity.class));
                break;
            case R.id.ll_show_scenery:
                startActivity(new Intent(getMContext(),LakeSceneryActivity.class));
                break;
        }
    }
}
