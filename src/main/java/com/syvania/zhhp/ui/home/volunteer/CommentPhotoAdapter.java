/*
 * Shows a row of network photos given as relative paths and opens a full-screen preview on tap.
 * Each path is prefixed with NetConfig.photoUrl, stripped of spaces and loaded by Glide with a
 * placeholder drawable. A tap hands the whole path list and the tapped position to
 * PreviewImgActivity.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvania.zhhp.R;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.utils.PreviewImgActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> urls;
    /**
     * Filled once in the constructor as an ArrayList because putStringArrayListExtra needs one;
     * later changes to urls do not reach it.
     */
    private ArrayList<String> photos = new ArrayList();//此数据用于传递给预览图片列表

    public CommentPhotoAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        // urls must be non-null here, since ArrayList.addAll throws NullPointerException on null
        // even though getItemCount tolerates null.
        photos.addAll(urls);
        Log.i("zcxurlslll","urls="+urls);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        Log.i("zcxurlxxxs-->",""+urls.size());
        if (urls.size() == 0) {
            //图片资源为0隐藏图片
            myViewHolder.iv_photo.setVisibility(View.GONE);
        } else {
            String url = urls.get(position);
            // replaceAll drops every space in the joined string, including any in the base: a path
            // "img/a b.jpg" loads as photoUrl + "img/ab.jpg".
            Glide.with(context).
                    load((NetConfig.photoUrl + url).replaceAll(" ", "")).
                    placeholder(R.drawable.nearby_lake).
                    into(myViewHolder.iv_photo);
            Log.i("zcxurlxxxs-->", NetConfig.photoUrl + url);
        }
        //设置监听事件//跳转到预览图片页面
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreviewImgActivity.class);
                intent.putStringArrayListExtra("picturePathArray", photos);
                intent.putExtra("networkPicture", true);//区分图片为网络或本地
                // Index into photos matches the tapped row because photos keeps the same order as
                // urls.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_photo;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
