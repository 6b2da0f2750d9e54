/*
 * Screen where the user writes a comment or a reply and posts it. onCreate copies the target ids
 * and a mode flag from the launching Intent into fields, and initView wires the publish button and
 * the edit box's back listener. submitComment checks the text, then sends it as JSON through a
 * service built from the shared Retrofit holder. The flag picks the endpoint: 0 goes to
 * addCommentReply and 1 to addComment. A response closes the screen; a failure dismisses the
 * loading view and shows a toast, so the text stays for another try.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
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
import com.syvania.zhhp.utils.BackEditText;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener, BackEditText.BackListener {

    private BackEditText mContent;
    private TextView mSubmit;

    private String userId;
    private String postsId;
    private String hint;
    private String commentId;
    private String commentPersonId;
    private int type;//0為評論回復 1為評論帖子

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        postsId = intent.getStringExtra("postsId");
        hint = intent.getStringExtra("hint");
        commentId = intent.getStringExtra("commentId");
        commentPersonId = intent.getStringExtra("commentPersonId");
        // A missing "type" extra gives -1, which matches neither branch in submitComment, so
        // tapping publish then only validates the text and sends nothing.
        type = intent.getIntExtra("type", -1);
        initView();
    }

    private void initView() {
        mContent = findViewById(R.id.et_comment_content);
        mSubmit = findViewById(R.id.tv_publish);
        mSubmit.setOnClickListener(this);
        mContent.setFocusable(true);
        mContent.setBackListener(this);
        // ADJUST_RESIZE resizes the window when the soft keyboard opens instead of letting the
        // keyboard cover the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        // Only the publish view registers this listener in initView, so every click here is a
        // submit attempt.
        submitComment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void back(TextView content) {
        mContent.setVisibility(View.GONE);
        finish();
    }

    /**
     * 上傳評論內容
     */
    public void submitComment() {
        // length() counts UTF-16 chars: a 200-char comment passes, 201 chars shows the limit
        // error.
        String commentStr = mContent.getText().toString();
        if (commentStr.isEmpty()) {
            showError("评论内容不能为空");
        } else if (commentStr.length() > 200) {
            showError("评论内容不能超过200字");
        } else {
            PostsCommentRequest requestBody = new PostsCommentRequest();
            // One request body serves both modes; commentPersonId fills both the uuid and the
            // fk_observer fields.
            requestBody.setUserId(userId);
            requestBody.setFk_uuid(postsId);
            requestBody.setFk_rsuv(commentId);
            requestBody.setContent(mContent.getText().toString());
            requestBody.setUuid(commentPersonId);
            requestBody.setFk_observer(commentPersonId);

            // The service is created on each submit from the shared RetrofitHolder and the
            // NetConfig instance.
            NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
            if (type == 0) {
                // The request is serialized with Gson and wrapped with the holder's media type
                // before being handed to the service.
                Observable<RegisterResponse> observable = service.addCommentReply(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(requestBody)));
                BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>(this) {
                    @Override
                    public void onNext(RegisterResponse registerResponse) {
                        // Any successful response closes the screen; its contents are not checked.
                        finish();
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        // Clears the loading indicator before the toast so the screen is usable
                        // for another attempt.
                        LoadingView.dismiss();
                        Toast.makeText(CommentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                };
                // toSubscribe connects the observable to the callback; the request is sent from
                // here.
                RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
            } else if (type == 1) {
                // Same JSON body as the reply branch; only the endpoint differs.
                Observable<RegisterResponse> observable = service.addComment(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(requestBody)));
                BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>(this) {
                    @Override
                    public void onNext(RegisterResponse registerResponse) {
                        finish();
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        LoadingView.dismiss();
                        Toast.makeText(CommentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                };
                RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
            }

        }
    }

    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
