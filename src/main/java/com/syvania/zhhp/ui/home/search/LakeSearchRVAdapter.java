/*
 * Shows lake search results as a RecyclerView list, one item_nearby_lake row per entry of a list
 * it shares with its creator. onCreateViewHolder inflates a row, and the ViewHolder binds its
 * views and a row click handler. onBindViewHolder fills the text and picture from the entry at
 * that position. The list is held by reference, so its owner changes it in place and then notifies
 * the adapter. A row click reads the same list at the holder's current position and opens
 * LakeDetailActivity with that lake's fields as extras.
 */
package com.syvania.zhhp.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syvania.zhhp.R;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.response.LakesSearchResponse;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;

import java.util.List;

public class LakeSearchRVAdapter extends RecyclerView.Adapter<LakeSearchRVAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; when it is null, getItemCount reports zero, so
     * onBindViewHolder is never asked for an entry.
     */
    private List<LakesSearchResponse.InfoBean> list;

    private Context context;

    public LakeSearchRVAdapter(Context context, List<LakesSearchResponse.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params be resolved against
        // the RecyclerView, which adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_lake, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LakesSearchResponse.InfoBean entity = list.get(position);
        String status = entity.getStatus();
        Log.i("statuszccx", "status=" + status + "name=" + entity.getName());

        // Every text field is set on each bind, so text from an earlier entry does not stay in a
        // recycled row.
        holder.tvLakeName.setText(entity.getName());
        holder.tvLakeIntro.setText(entity.getRemark());
        holder.tvCollectCnt.setText(entity.getAttentioncount());
        holder.tvCommentCnt.setText(entity.getCommentcount());
        // The picture path is relative and is only loaded when present; it is prefixed with
        // NetConfig.baseUrl. Without one, a recycled row goes back to the layout's picture.
        if (!TextUtils.isEmpty(entity.getListpicture())) {
            Glide.with(context).load(NetConfig.baseUrl + entity.getListpicture()).into(holder.ivLakeImg);
        } else {
            Glide.clear(holder.ivLakeImg);
            holder.ivLakeImg.setImageResource(R.drawable.nearby_lake);
        }

        holder.tvCollectCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's context and list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_lake_img)
        ImageView ivLakeImg;
        @BindView(R.id.tv_lake_name)
        TextView tvLakeName;
        @BindView(R.id.tv_lake_intro)
        TextView tvLakeIntro;
        @BindView(R.id.tv_collect_cnt)
        TextView tvCollectCnt;
        @BindView(R.id.tv_comment_cnt)
        TextView tvCommentCnt;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the five annotated fields before the click listener below is
            // installed.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION when the click comes while the row is being
                    // removed or before a layout pass has placed it, and list.get would then
                    // receive -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The lake is looked up at click time rather than at bind time, so it matches
                    // the list's current contents.
                    Intent intent = new Intent(context, LakeDetailActivity.class);
                    LakesSearchResponse.InfoBean bean = list.get(getAdapterPosition());
                    intent.putExtra("lakeId", bean.getId());
                    intent.putExtra("lakeName", bean.getName());
                    intent.putExtra("fid", bean.getFid());
                    intent.putExtra("square",bean.getSquare());
                    intent.putExtra("remark",bean.getRemark());
                    // Area and address are joined with no separator; for example, area "East" and
                    // address "Bay Rd" give "EastBay Rd", and a null part appears as the text
                    // "null".
                    intent.putExtra("lakeAddress",bean.getArea()+bean.getAddress());

                    context.startActivity(intent);
                }
            });
        }
    }
}
