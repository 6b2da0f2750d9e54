/*
 * Shows a bottom-anchored popup where the user types a comment and sends it to the server, either
 * as a reply to a comment or as a comment on a post, depending on the type given to the
 * constructor. The caller's string map supplies the input hint and the request fields under the
 * keys "hint", "userId", "postsId", "commentId" and "commentPersonId". Showing the window dims the
 * host Activity and toggles the soft keyboard, and dismissing it restores full opacity and clears
 * the input. Submitting validates the text, sends a PostsCommentRequest as JSON through
 * RetrofitHolder, and on success calls the subclass's commentSuccess and closes the window.
 */
package com.syvania.zhhp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.R;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.PostsCommentRequest;
import com.syvania.zhhp.net.response.RegisterResponse;

import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

/**
 * Subclasses must implement commentSuccess and improveInfo. The context must be an Activity,
 * because the dim and restore steps cast it to read and write its window attributes.
 */
public abstract class CommentPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context mContext;
    private EditText mContent;
    private UpdataCallback updataCallback;
    private Map<String,String> map;
    /**
     * With any value other than 0 or 1, submitComment still validates the text but sends no
     * request.
     */
    private int type;  //0回复评论，1评论帖子
    public CommentPopupWindow(Context context, Map<String,String> map, int type) {
        super(context);
        this.mContext=context;
        this.map=map;
        this.type=type;
        // The layout is inflated without a parent, so the window's size comes from setWidth and
        // setHeight below rather than from the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_write_comments, null);
        mContent = (EditText) view.findViewById(R.id.et_comment_content);
        TextView mSubmit = (TextView) view.findViewById(R.id.tv_publish);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        // The window is focusable so that the EditText inside it can take keyboard input.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSubmit.setOnClickListener(this);
        setOnDismissListener(this);
        mContent.setHint(map.get("hint"));
    }

    /**
     * 关闭PopupWindow
     */
    @Override
    public void onDismiss() {
        // Undoes the 0.4 dim from showCommentWindow and clears the draft so the next open starts
        // empty. This runs on every dismissal, including the one after a successful submit.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 1f;
        mContent.setText("");
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                submitComment();
                break;
            default:
                break;
        }
    }

    /**
     * 显示popupWindow
     */
    public void showCommentWindow(View parent) {
        // The guard stops a repeated call from showing the window again or toggling the keyboard a
        // second time.
        if (!isShowing()) {
            // 在底部显示popupwindow
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it open.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            // Dims the host Activity to 40% opacity behind the popup; onDismiss sets it back to 1.
            params.alpha = 0.4f;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    /**
     * 关闭popupWindow
     */
    public void hideCommentWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 提交数据
     */
    public void submitComment() {
        String contentText = mContent.getText().toString();
        if (contentText.isEmpty()) {
            showError("评论内容不能为空");
            return;
        }
        // The length counts UTF-16 chars, so exactly 200 passes and 201 is rejected with a toast.
        if (contentText.length() > 200) {
            showError("评论内容不能超过200字");
            return;
        }
        PostsCommentRequest requestBody=new PostsCommentRequest();
        requestBody.setUserId(map.get("userId"));
        requestBody.setFk_uuid(map.get("postsId"));
        requestBody.setFk_rsuv(map.get("commentId"));
        requestBody.setContent(mContent.getText().toString());
        // commentPersonId fills both uuid and fk_observer. A key missing from the map leaves its
        // field null, which Gson omits from the JSON by default.
        requestBody.setUuid(map.get("commentPersonId"));
        requestBody.setFk_observer(map.get("commentPersonId"));
        // A new service is built from the NetConfig singleton on every submit.
        NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        // On success the reply path notifies the subclass and closes the window, but unlike the
        // post path it never runs updataCallback.
        if(type==0) {//回复评论
            Observable<RegisterResponse> observable = service.addCommentReply(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(requestBody)));
            BaseCallback<RegisterResponse> baseCallback = new BaseCallback<RegisterResponse>(mContext) {
                @Override
                public void onNext(RegisterResponse baseResponse) {
                    commentSuccess();
                    dismiss();
                }

                @Override
                public void onError(@Nullable Throwable e) {
                    // The subclass is not told of a failure; the user is told by a toast.
                    LoadingView.dismiss();
                    Toast.makeText(mContext,"发布失败",Toast.LENGTH_SHORT).show();
                }

            };
            RetrofitHolder.INSTANCE.toSubscribe(observable,baseCallback);
        }else if(type==1) {//评论帖子
            // On success the post path runs commentSuccess and dismiss, then also runs
            // updataCallback if one has been set.
            Observable<RegisterResponse> observable = service.addComment(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(requestBody)));
            BaseCallback<RegisterResponse> baseCallback = new BaseCallback<RegisterResponse>(mContext) {
                @Override
                public void onNext(RegisterResponse baseResponse) {
                    commentSuccess();
                    dismiss();
                    if(updataCallback!=null){
                        updataCallback.execute();
                    }
                }

                @Override
                public void onError(@Nullable Throwable e) {
                    // Failure is handled as in the reply path: any loading indicator is hidden and
                    // a generic failure toast is shown.
                    LoadingView.dismiss();
                    Toast.makeText(mContext,"发布失败",Toast.LENGTH_SHORT).show();
                }

            };
            RetrofitHolder.INSTANCE.toSubscribe(observable,baseCallback);
        }
    }

    /**
     * 评论成功之后要做的事情
     */
    public abstract void commentSuccess();

    public abstract void improveInfo();

    /**
     * 错误提示
     */
    public void showError(String error) {
        Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the post-comment path (type 1) calls this callback, and it may be left unset.
     */
    public void setUpdataCallback(UpdataCallback updataCallback) {
        this.updataCallback = updataCallback;
    }
    public interface UpdataCallback{
        public void execute();
    }

    /**
     * Replaces the input text; any later dismissal clears it again.
     */
    public void setContent(String content){
        this.mContent.setText(content);
    }
}
