/*
 * Shows lakes grouped by area in an expandable list and opens a lake's detail screen on tap. On
 * setup it asks the presenter for lakes. The presenter later calls showData with the response's
 * area lists, which builds the group names and the area-to-lakes map, creates the adapter, adds a
 * header and installs the click listeners. The name list and map are shared with the adapter, so
 * the rows and the detail extras read the same entities.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvania.mvp.base.BaseFragment;
import com.syvania.zhhp.R;
import com.syvania.zhhp.net.response.AreaFilterResponse;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class AreaFilterFragment extends BaseFragment<AreaFilterPresenter> implements AreaFilterContract.View {

    @BindView(R.id.elv_content)
    ExpandableListView elvContent;
    /**
     * Group names in response order. This list and the map are rebuilt on every showData call.
     */
    private List<String> groupNames;
    private Map<String, List<AreaFilterResponse.ListSaBean.ListByBean>> map;
    private AreaFilterELVAdapter adapter;
    private String TAG="AreaFilterFragment";

    @Nullable
    @Override
    protected AreaFilterPresenter getPresenter() {
        return new AreaFilterPresenter(mContext, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area_filter;
    }

    @Override
    protected void initEventAndData() {
        getMPresenter().getLakes();
    }

    @Override
    public void showData(List<AreaFilterResponse.ListSaBean> listSaBean) {
        groupNames = new ArrayList<>();
        map = new HashMap<>();
        for (AreaFilterResponse.ListSaBean bean : listSaBean) {
            groupNames.add(bean.getArea());
            // An area that appears twice is listed twice in groupNames, but map keeps only the
            // later list, so both groups show those lakes.
            map.put(bean.getArea(), bean.getListBy());
        }
        Log.i("zcxzxzx","data="+map);
        adapter = new AreaFilterELVAdapter(mContext, groupNames, map);
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_area_search_elv, null);
        TextView tvLakesSum = view.findViewById(R.id.tv_lakes_sum);
        tvLakesSum.setText("166");
        // The header is added before setAdapter, since older Android releases reject addHeaderView
        // once an adapter is set.
        elvContent.addHeaderView(view);
        elvContent.setAdapter(adapter);
        elvContent.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);

                } else {
                    // only the last few groups expand with animation
                    if (adapter.getGroupCount() - groupPosition < 4) {
                        // Example: with 10 groups, positions 7, 8 and 9 give differences of 3, 2
                        // and 1 and animate, while position 6 gives 4 and expands at once.
                        parent.expandGroup(groupPosition, true);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                }
                // Returning true consumes the click, so the list's default toggle does not also
                // run after the expand or collapse done here.
                return true;
            }
        });

        elvContent.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(mContext, LakeDetailActivity.class);
                // The lake is looked up the same way the adapter does it, so its status reflects
                // any collect toggle already made in the list.
                AreaFilterResponse.ListSaBean.ListByBean bean = map.get(groupNames.get(groupPosition)).get(childPosition);
                intent.putExtra("lakeId",bean.getId());
                intent.putExtra("lakeName",bean.getName());
                intent.putExtra("lakeAddress",bean.getArea());
                intent.putExtra("square",bean.getSquare());
                intent.putExtra("status",bean.getStatus());
                intent.putExtra("remark",bean.getRemark());
                intent.putExtra("fid",bean.getFid());
                startActivity(intent);
                // Returning false leaves the click unconsumed after the detail screen has been
                // started.
                return false;
            }
        });
    }

    @Override
    public void requestFail(String msg) {

    }

}
