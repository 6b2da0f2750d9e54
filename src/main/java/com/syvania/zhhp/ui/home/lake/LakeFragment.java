/*
 * Hosts two child fragments in one container and switches between them from a RadioGroup. Both are
 * added in a single transaction with the area page hidden, so the nearby page shows first. Each
 * later check change shows one and hides the other, using the same two instances held in the
 * fields.
 */
package com.syvania.zhhp.ui.home.lake;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.ui.home.lake.filter.AreaFilterFragment;
import com.syvania.zhhp.ui.home.lake.nearby.NearbyLakeFragment;

import org.jetbrains.annotations.Nullable;

/**
 * 湖泊：附近湖泊与区域筛选两个子页面，由顶部的单选按钮切换
 */
public class LakeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private Fragment nearbyFragment;
    private Fragment areaFragment;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; this page only switches its children.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lake;
    }

    @Override
    protected void initEventAndData() {
        // Both parts are added once and then shown or hidden, so each keeps its list and map.
        FragmentManager manager = getChildFragmentManager();
        nearbyFragment = new NearbyLakeFragment();
        areaFragment = new AreaFilterFragment();
        manager.beginTransaction()
                .add(R.id.fl_lake, nearbyFragment)
                .add(R.id.fl_lake, areaFragment)
                .hide(areaFragment)
                .commit();
        RadioGroup rgLake = getMView().findViewById(R.id.rg_lake);
        rgLake.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rbtn_nearby shows the area page.
        boolean nearby = checkedId == R.id.rbtn_nearby;
        getChildFragmentManager().beginTransaction()
                .show(nearby ? nearbyFragment : areaFragment)
                .hide(nearby ? areaFragment : nearbyFragment)
                .commit();
    }
}
