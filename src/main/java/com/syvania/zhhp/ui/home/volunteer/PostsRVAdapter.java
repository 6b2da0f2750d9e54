/*
 * Binds each post row from a ListsBean and builds fresh adapters for its photo grid and comment
 * list on every bind. The comment button sends visitors to LoginActivity; for others it opens a
 * CommentPopupWindow for the post and, on success, posts AddCommentEvent on AppBus. Message text
 * goes through setContent, which turns face codes into inline asset images.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.AddCommentEvent;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;
import com.syvania.zhhp.widget.CommentPopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子列表：发帖人、时间、带表情的内容、图片、评论与回复，以及评论按钮
 */
public class PostsRVAdapter extends RecyclerView.Adapter<PostsRVAdapter.ViewHolder> {

    private Activity context;
    /**
     * The caller's list, not a copy; a null list shows no rows.
     */
    private List<PostsListResponse.ListsBean> list;

    public PostsRVAdapter(Activity context, List<PostsListResponse.ListsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PostsListResponse.ListsBean bean = list.get(position);
        holder.tvName.setText(bean.getREAL_NAME());
        holder.tvTime.setText(bean.getCREATE_TIME());
        // A null message becomes an empty string, which setContent shows as plain text.
        setContent(holder.tvContent, bean.getMESSAGE() == null ? "" : bean.getMESSAGE());

        // url holds server paths joined by commas, e.g. "/upload/a.jpg, /upload/b.jpg".
        List<String> urls = new ArrayList<>();
        // Each piece is trimmed and blank ones are dropped, so "/upload/a.jpg, ,/upload/b.jpg"
        // yields two paths; a null or empty URL yields none and hides the grid.
        if (!TextUtils.isEmpty(bean.getURL())) {
            for (String url : bean.getURL().split(",")) {
                if (!url.trim().isEmpty()) {
                    urls.add(url.trim());
                }
            }
        }
        holder.rvPhoto.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter is set even when the grid is hidden, so a recycled row never keeps the
        // previous post's photos.
        holder.rvPhoto.setAdapter(new CommentPhotoAdapter(context, urls));
        // getListC is passed as is; a new CommentRVAdapter per bind replaces any comments from the
        // row's earlier post.
        holder.rvComment.setAdapter(new CommentRVAdapter(context, bean.getListC()));

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors must log in before commenting.
                if (SharePreUtils.getStringValue(context, "tag", "").equals("youke")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The map goes to CommentPopupWindow: postsId and commentPersonId both carry the
                // post's UUID, and commentId is empty.
                Map<String, String> map = new HashMap<>();
                map.put("hint", "");
                map.put("userId", ThisApp.userInfo.getUuid());
                map.put("postsId", bean.getUUID());
                map.put("commentId", "");
                map.put("commentPersonId", bean.getUUID());
                // On success a toast is shown and AppBus gets an AddCommentEvent; improveInfo does
                // nothing here.
                new CommentPopupWindow(context, map, 1) {
                    @Override
                    public void commentSuccess() {
                        Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                        AppBus.getInstance().post(new AddCommentEvent());
                    }

                    @Override
                    public void improveInfo() {
                    }
                }.showCommentWindow(v);
            }
        });
    }

    /**
     * Face codes such as "[012]" are shown as the images assets/face/f_static_012.png.
     */
    private void setContent(final TextView textView, String message) {
        // Text without "[" cannot hold a face code, so it skips the HTML parse and is set as is.
        if (!message.contains("[")) {
            textView.setText(message);
            return;
        }
        textView.setText(Html.fromHtml(CommonUtils.getPostsContent(message), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // source is an img path from the HTML that CommonUtils.getPostsContent builds,
                // read from the face folder under assets; the drawable is sized to the line height
                // so a face is as tall as the text. A missing asset returns null instead of
                // throwing.
                try {
                    Drawable drawable = Drawable.createFromStream(context.getAssets().open("face/" + source), source);
                    int size = textView.getLineHeight();
                    drawable.setBounds(0, 0, size, size);
                    return drawable;
                } catch (IOException e) {
                    return null;
                }
            }
        }, null));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvComment;
        RecyclerView rvPhoto;
        RecyclerView rvComment;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvComment = itemView.findViewById(R.id.tv_comment);
            rvPhoto = itemView.findViewById(R.id.rv_photo);
            rvComment = itemView.findViewById(R.id.rv_comment);
            // Rows sit in a list that scrolls, so the inner lists do not scroll themselves.
            rvPhoto.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvComment.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }
}
