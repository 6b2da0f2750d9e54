/*
 * Shows picked images as a grid of slots backed by a list of local paths, in which null marks the
 * add slot; the list is seeded with one null at construction. Each tap hands the slot's current
 * index to the listener, and the adapter itself never edits the list after seeding it.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvania.zhhp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传图片：选中的本地图片，最后是一个空的添加位（list中为null）
 */
public class ImgUploadRVAdapter extends RecyclerView.Adapter<ImgUploadRVAdapter.ViewHolder> {

    private Context context;
    private OnUploadViewClickListener listener;
    /**
     * Local paths of picked images; callers write into it directly. A null entry is the add slot.
     */
    public List<String> list = new ArrayList<>();

    public ImgUploadRVAdapter(Context context, OnUploadViewClickListener listener) {
        this.context = context;
        this.listener = listener;
        // With no images picked the grid shows one slot, the add slot, so getItemCount starts at
        // 1.
        list.add(null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_upload, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String path = list.get(position);
        if (path == null) {
            // A recycled holder may still have a Glide load running for an earlier path; clearing
            // it stops that image from replacing the add icon.
            Glide.clear(holder.ivImg);
            holder.ivImg.setImageResource(android.R.drawable.ic_menu_add);
        } else {
            Glide.with(context).load(path).into(holder.ivImg);
        }
        // The listener is reset on each bind, and the index is read at tap time rather than bind
        // time, so it stays right after rows move; it can be NO_POSITION (-1) while a row is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped slot, image or add slot, is the one the picked image goes into.
                listener.onUploadViewClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }

    public interface OnUploadViewClickListener {
        void onUploadViewClick(int index);
    }
}
