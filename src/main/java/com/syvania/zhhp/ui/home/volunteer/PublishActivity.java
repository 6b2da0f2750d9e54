/*
 * Screen for writing a text post with inline face codes and picked images, then sending it to one
 * of three endpoints chosen by the "ident" extra. initView sets up the toolbar, loads face images
 * from assets on a background thread, and builds the face and image grids. Tapping an image slot
 * opens a single-image picker. Its result fills the slot and starts an upload, and publishing
 * stays locked until the upload callback adds the returned path to uploadphotos and unlocks it.
 * The Finish button builds a JSON body from the text and the uploaded paths. On a "00" reply it
 * posts AddCommentEvent and closes the screen.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.AddCommentEvent;
import com.syvania.zhhp.net.FileUploadService;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LakeCommentRequest;
import com.syvania.zhhp.net.request.PublishSuggestionRequest;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.MyUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

/**
 * Acts as the image grid's click listener, so ImgUploadRVAdapter reports which slot was tapped
 * through onUploadViewClick.
 */
public class PublishActivity extends BaseActivity implements ImgUploadRVAdapter.OnUploadViewClickListener {
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_toolbar_end)
    TextView tvToolbarEnd;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb_face)
    CheckBox cbFace;
    @BindView(R.id.rv_face)
    RecyclerView rvFace;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;

  private  FaceRVAdapter   faceAdapter;
    /**
     * Same list instance is given to faceAdapter. It starts empty and is only filled on the UI
     * thread once the asset loader finishes.
     */
    private List<Drawable> drawables;
    private ImgUploadRVAdapter imgUploadAdapter;
    /**
     * Paths returned by the last picker result. With maxNum(1) it holds one entry.
     */
    private List<String> pathList;
    /**
     * Slot tapped last; written in onUploadViewClick and read in onActivityResult to know which
     * list entry to replace.
     */
    private int                imgUploadIndex;
    /**
     * Selects the endpoint on Finish: 2 sends a lake comment, 1 or 4 a suggestion, 3 a notice
     * message. Any other value, including the -1 default, sends nothing.
     */
    private int                ident;
    /**
     * Only sent for ident 3.
     */
    private String             showId;
    /**
     * Server paths from successful uploads, in the order their replies arrive. Failed uploads add
     * nothing.
     */
    private List<String> uploadphotos = new ArrayList<>();
    /**
     * False from a picker result until that upload's callback runs; while false, Finish does
     * nothing.
     */
    private boolean            ischeck = true;
    /**
     * Sent only for ident 2. The value 4 also switches the toolbar title.
     */
    private int                lakeId;
    /**
     * Null until the first picker result, then the adapter's own list. The empty-post check uses
     * it.
     */
    private List<String> listphoto;

    @Override
    @Nullable
    protected IPresenter getPresenter() {
        // No presenter; requests are built and sent directly in this activity.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
    }


    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        CommonUtils.initToolbar(PublishActivity.this, rlAppBar);
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);

        // Missing int extras read as -1, which matches none of the ident branches.
        lakeId = getIntent().getIntExtra("lakeId", -1);
        ident = getIntent().getIntExtra("ident", -1);
        showId = getIntent().getStringExtra("showId");
        Log.i("lakeIdzxc", "lakeId=" + lakeId);
        if (lakeId == 4) {
            tvToolbar.setText("我的建议");
        } else {
            tvToolbar.setText("我也要评论");
        }
        tvToolbarEnd.setVisibility(View.VISIBLE);
        tvToolbarEnd.setText("完成");




        drawables = new ArrayList<>();
        // Ten faces per row.
        rvFace.setLayoutManager(new GridLayoutManager(PublishActivity.this, 10));
        faceAdapter = new FaceRVAdapter(PublishActivity.this, drawables);
        faceAdapter.setOnItemClickLisener(new FaceRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Splits the text at the cursor and rebuilds it with a three-digit code. For
                // example, text "abc" with the cursor at 2 and position 7 becomes "ab[007]c", with
                // the cursor moved to 2 + 5 = 7.
                int start = etContent.getSelectionStart();
                Editable editable = etContent.getText();
                String s = editable.toString();
                String textBeforeCursor = s.substring(0, etContent.getSelectionStart());
                String textAfterCursor = s.substring(etContent.getSelectionStart(), s.length());
                String indexStr = "";
                // Zero-pads to three digits: 7 gives "007", 42 gives "042", 123 stays "123". The
                // asset loader uses the same padding, so a grid position matches its file index.
                if (position < 10) {
                    indexStr = "00" + position;
                } else if (position < 100) {
                    indexStr = "0" + position;
                } else {
                    indexStr = "" + position;
                }
                String faceText = "[" + indexStr + "]";
                // setText replaces the whole text and resets the cursor, so setSelection puts it
                // back after the inserted code.
                etContent.setText(textBeforeCursor + faceText + textAfterCursor);
                etContent.setSelection(start + faceText.length());
            }
        });
        rvFace.setAdapter(faceAdapter);
        cbFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Faces load on a background thread and reach the adapter's list on the UI thread;
                // the adapter is also refreshed whenever the panel is toggled.
                if (isChecked) {
                    rvFace.setVisibility(View.VISIBLE);
                    faceAdapter.notifyDataSetChanged();
                } else {
                    rvFace.setVisibility(View.GONE);
                    faceAdapter.notifyDataSetChanged();
                }
            }
        });
        // Tapping the text field hides the face panel.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbFace.setChecked(false);
            }
        });
        // Asset decoding runs off the UI thread so the screen opens without waiting for it.
        new Thread() {
            @Override
            public void run() {
                final List<Drawable> faces = new ArrayList<>();
                try {
                    // Only the count of files in "face" is used; names are rebuilt from the index.
                    // The files must therefore be f_static_000.png, f_static_001.png and so on
                    // without gaps. An IOException ends the loop, and the faces loaded before it
                    // are still handed over.
                    String[] faceNames=getAssets().list("face");
                    for (int i = 0; i < faceNames.length; i++) {
                        String indexStr = "";
                        if (i < 10) {
                            indexStr = "00" + i;
                        } else if (i < 100) {
                            indexStr = "0" + i;
                        } else {
                            indexStr = "" + i;
                        }
                        InputStream in = getAssets().open("face/f_static_" + indexStr + ".png");
                        Drawable drawable = Drawable.createFromStream(in, "" + i);
                        in.close();
                        // Each face is drawn at 100 by 100 pixels.
                        drawable.setBounds(0, 0, 100, 100);
                        faces.add(drawable);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The adapter reads its list on the UI thread, so the loaded faces are handed over
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawables.addAll(faces);
                        faceAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();

        imgUploadAdapter = new ImgUploadRVAdapter(PublishActivity.this,PublishActivity.this);
        // Three images per row. The grid does not scroll vertically on its own.
        rvImg.setLayoutManager(new GridLayoutManager(PublishActivity.this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvImg.setAdapter(imgUploadAdapter);
    }


    @OnClick({R.id.ibtn_toolbar_start, R.id.tv_toolbar_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.tv_toolbar_end:
                Log.i("lakeIdxxxx", "lakeId=" + lakeId);

                // Reads the current user from ThisApp.userInfo; the same id goes into every
                // request body.
                String userid = ThisApp.userInfo.getUuid();
                boolean fastDoubleClick = CommonUtils.isFastDoubleClick();

                // Ignores rapid repeat taps and any tap while an image upload is still pending.
                if (fastDoubleClick || !ischeck) {
                    return;
                }
                // Blocks only when the text is empty and no image was ever picked. After the first
                // pick listphoto is non-null, so the post is allowed even if that upload failed.
                if (TextUtils.isEmpty(etContent.getText())&&listphoto==null) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
                    return;
                }


                NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);

                //评论输入
                if (ident == 2) {
                    LakeCommentRequest requestBody=new LakeCommentRequest();
                    requestBody.setUserId(userid);
                    requestBody.setIdent("2");
                    requestBody.setLakesId(lakeId);
                    requestBody.setMessage(etContent.getText().toString());
                    Log.i("requestCodedata", "uploadphotos=" + uploadphotos.size());
                    if (uploadphotos.size() != 0) {
                        // String.valueOf on the list yields its bracketed form, e.g. "[a, b]",
                        // which is passed through MyUtil.DelSquareBracket before being sent as
                        // url.
                        String url = MyUtil.DelSquareBracket(String.valueOf(uploadphotos));
                        requestBody.setUrl(url);
                    } else {
                        // With no successful upload, url is sent as an empty string rather than
                        // left out.
                        requestBody.setUrl("");
                    }
                    String s = new Gson().toJson(requestBody);
                    // The Gson JSON is wrapped with RetrofitHolder's media type and subscribed via
                    // toSubscribe. The callback shows the outcome as a toast.
                    Observable<RegisterResponse> repos = service.addLakeComment(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(),s));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onNext(RegisterResponse response) {
                            LoadingView.dismiss();
                            if (response==null){
                                Toast.makeText(PublishActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                            }else if (response.getCode().equals("00")) {
                                Toast.makeText(PublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                                AppBus.getInstance().post(new AddCommentEvent());
                            }else {
                                Toast.makeText(PublishActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(@Nullable Throwable error) {
                            Toast.makeText(PublishActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                            LoadingView.dismiss();
                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(repos, callback);
                }
                //-- 意见建议输入
                if (ident == 1||ident == 4) {
                   PublishSuggestionRequest requestBody =new PublishSuggestionRequest();
                                         requestBody.setIdent(ident);
                      requestBody.setMessage(etContent.getText().toString());
                      requestBody.setUserId(userid);
                    Log.i("messagae","mess="+etContent.getText().toString());
                    if (uploadphotos.size()!=0){
                        String url = MyUtil.DelSquareBracket(String.valueOf(uploadphotos));

                        requestBody.setUrl(url);
                    }else{
                        requestBody.setUrl("");
                    }

                    String s = new Gson().toJson(requestBody);
                    Observable<RegisterResponse> repos = service.addSuggestion(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(),s));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onNext(RegisterResponse response) {
                            LoadingView.dismiss();
                            if (response==null){
                                Toast.makeText(PublishActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                            }else if (response.getCode().equals("00")) {
                                Toast.makeText(PublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                AppBus.getInstance().post(new AddCommentEvent());
                                finish();
                            }else {
                                Toast.makeText(PublishActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(@Nullable Throwable error) {
                            Toast.makeText(PublishActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                            LoadingView.dismiss();
                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(repos, callback);
                }
                //给通知留言
                if (ident==3){
                    Map<String,Object> bodyPar=new HashMap<>();
                    bodyPar.put("userId",userid);
                    bodyPar.put("ident",ident);
                    bodyPar.put("showId",showId);
                    bodyPar.put("message",etContent.getText().toString());
                    if (uploadphotos.size()!=0){
                        String url = MyUtil.DelSquareBracket(String.valueOf(uploadphotos));
                        bodyPar.put("url",url);
                    }else{
                        bodyPar.put("url","");
                    }

                    String s = new Gson().toJson(bodyPar);
                    Observable<RegisterResponse> repos = service.insertSuggesS(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(),s));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onNext(RegisterResponse response) {
                            LoadingView.dismiss();
                            if (response==null){
                                Toast.makeText(PublishActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                            }else if (response.getCode().equals("00")) {
                                Toast.makeText(PublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                AppBus.getInstance().post(new AddCommentEvent());
                                finish();
                            }else {
                                Toast.makeText(PublishActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(@Nullable Throwable error) {
                            Toast.makeText(PublishActivity.this,"发布失败，请检查网络",Toast.LENGTH_SHORT).show();
                            LoadingView.dismiss();
                        }

                    };
                    RetrofitHolder.INSTANCE.toSubscribe(repos, callback);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker launched in onUploadViewClick. A cancelled picker
        // returns null data and changes nothing.
        if (requestCode == 100 && data != null) {
            // Locks Finish until the upload below reports back.
            ischeck = false;
            pathList = data.getStringArrayListExtra("result");
            Log.i("requestCodedata", "pathList1=" + pathList);
            // Replaces the tapped slot with the picked path and appends a null entry if none
            // remains, so the list keeps one null. Example: [null] with index 0 and path p becomes
            // [p], then [p, null].
            for (String string : pathList) {
                imgUploadAdapter.list.remove(imgUploadIndex);
                imgUploadAdapter.list.add(imgUploadIndex, string);
                if (!imgUploadAdapter.list.contains(null)) {
                    imgUploadAdapter.list.add(null);
                }
                imgUploadAdapter.notifyDataSetChanged();

            }
              // Refers to the adapter's list itself, so later picks are visible through it.
              listphoto = imgUploadAdapter.list;
              Log.i("listphotojjj","listphoto="+listphoto.size());
              if (listphoto.size()>1) {
              }

              //上传到服务器
                FileUploadService service = RetrofitHolder.INSTANCE.getRetrofit().create(FileUploadService.class);
                File file = new File(pathList.get(0));
              uploadFile(service,file);

            }

        }





    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadViewClick(int index) {
        // Saved for onActivityResult, which replaces the entry at this index.
        imgUploadIndex = index;
        // The camera permission is requested on Android 6.0 and later when missing. The picker
        // below opens without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            }
        }
        // Single image only, no crop, with a camera entry in the picker.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.TRANSPARENT)
                .btnTextColor(Color.WHITE)
                .statusBarColor(Color.parseColor("#3884D2"))
                .backResId(R.drawable.btn_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3884D2"))
                .needCrop(false)
                .needCamera(true)
                .maxNum(1)
                .build();
        // The picker's thumbnails are loaded with Glide; the loader is set again on every tap.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Request code 100 must match the check in onActivityResult.
        ISNav.getInstance().toListActivity(this, config, 100);
    }

    private void uploadFile(FileUploadService service, File file) {
        // Sends the file as a raw octet-stream part named "aFile", together with a fixed
        // description part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        String descriptionString = "This is a description";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        Call<ResponseBody> call = service.upload(description, body);
        // Retrofit runs the call off the UI thread and delivers both callbacks on the Android main
        // thread, so toasts and list changes here are safe to make.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Publishing is unlocked here and in onFailure, whatever the reply. A failed upload
                // adds no path.
                ischeck=true;
                try {
                    // A reply that is not successful has no body.
                    String string = response.body() == null ? "" : response.body().string();
                    // A reply without ":" counts as a failed upload and adds no path.
                    if (!string.contains(":")) {
                        Toast.makeText(PublishActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Takes the text after the first ":" up to the next one, then drops its first
                    // character and its last two. For a reply such as {"url":"/a.png"} the part is
                    // "/a.png"} and the result is /a.png.
                    String s = string.split(":")[1];
                    String uploadphoto = s.substring(1, s.length() - 2);
                    System.out.println("上传结果:::" + string);
                    // This path is what the Finish request later joins into url.
                    uploadphotos.add(uploadphoto);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PublishActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Unlocks publishing even though nothing was uploaded.
                ischeck=true;
                Toast.makeText(PublishActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




}
