/*
 * Lists a post's comments in reverse list order, building each row's content in code. On bind,
 * llComment is emptied, one TextView for the comment is added, then one TextView per reply.
 * Tapping a comment or a reply sends a guest (shared-pref "tag" equal to "youke") to
 * LoginActivity; anyone else gets CommentActivity in reply mode (type 0) aimed at that row's
 * comment.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.SharePreUtils;

import java.util.List;

public class CommentRVAdapter extends RecyclerView.Adapter<CommentRVAdapter.ViewHolder> {

    private Activity context;
    private List<PostsListResponse.ListsBean.ListCBean> list;
    /**
     * Rewritten on every bind, so it holds only the last bound comment; click handlers get their
     * row's comment from the view tag or from currentBean instead.
     */
    private PostsListResponse.ListsBean.ListCBean bean;

    public CommentRVAdapter(Activity context, List<PostsListResponse.ListsBean.ListCBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reverse index: with 3 comments, position 0 shows list[2] and position 2 shows list[0].
        bean = list.get(list.size() - 1 - position);
        // A recycled row still holds the views of the comment it showed before.
        holder.llComment.removeAllViews();
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setText(bean.getREAL_NAME() + ":" + bean.getCONTENT());
        textView.setClickable(true);
        // setPadding takes pixels, so the 5 px top gap does not scale with screen density.
        textView.setPadding(0, 5, 0, 0);
        // The tag lets the click handler read this row's comment back no matter which row was
        // bound later.
        textView.setTag(bean);
        textView.setBackground(context.getResources().getDrawable(R.drawable.selector_ibtn_press));
        holder.llComment.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests log in first, as at the post's comment button.
                if (SharePreUtils.getStringValue(context, "tag", "").equals("youke")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                PostsListResponse.ListsBean.ListCBean tag = (PostsListResponse.ListsBean.ListCBean) v.getTag();
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("userId", ThisApp.userInfo.getUuid());
                // postsId and commentPersonId both get the comment's UUID, and commentId gets its
                // FK_UUID.
                intent.putExtra("postsId", tag.getUUID());
                intent.putExtra("hint", "");
                intent.putExtra("commentId", tag.getFK_UUID());
                intent.putExtra("commentPersonId", tag.getUUID());
                intent.putExtra("type", 0);
                context.startActivity(intent);
            }
        });

        // 回复点击时需要用到本条评论，而不是最后绑定的那条
        final PostsListResponse.ListsBean.ListCBean currentBean = bean;
        //ListR为回复，ListRB为对应的被回复人
        for (int i = bean.getListR().size() - 1; i >= 0; i--) {
            TextView replyTextView = new TextView(context);
            replyTextView.setTextSize(12);
            replyTextView.setClickable(true);
            PostsListResponse.ListsBean.ListCBean.ListRBean listRBean = bean.getListR().get(i);
            replyTextView.setText("    " + listRBean.getREAL_NAME() + " 回复 " + bean.getListRB().get(i).getREAL_NAME() + ":" + listRBean.getCONTENT());
            replyTextView.setBackground(context.getResources().getDrawable(R.drawable.selector_ibtn_press));
            // The click handler below targets currentBean, not this tag, so replying to a reply
            // addresses the parent comment.
            replyTextView.setTag(listRBean);
            replyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharePreUtils.getStringValue(context, "tag", "").equals("youke")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("userId", ThisApp.userInfo.getUuid());
                    intent.putExtra("postsId", currentBean.getUUID());
                    intent.putExtra("hint", "");
                    intent.putExtra("commentId", currentBean.getFK_UUID());
                    intent.putExtra("commentPersonId", currentBean.getUUID());
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            });
            // Reply views follow the comment view inside llComment, in the reversed reply order.
            holder.llComment.addView(replyTextView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_comment)
        LinearLayout llComment;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills llComment through the matching ViewBinding class; the row layout must contain
            // ll_comment.
            ButterKnife.bind(this, itemView);
        }
    }
}
