/*
 * Builds a form that posts one of two reports, chosen by the "flag" Intent extra: a location
 * report ("Lakedetail") with title, text, contact, phone and the device's coordinates, or a
 * lake-scenery entry ("LakeScener") whose area and lake fields are filled from a scrolling picker.
 * Coordinates are read once in onCreate. For "LakeScener", the area and lake lists are fetched in
 * initData, and focus listeners then fill the picker. Tapping a photo tile opens an image
 * selector; onActivityResult puts the chosen path into the grid and uploads the file, and the
 * returned name goes into uploadphotos. The ischeck flag holds back submission until that upload
 * reports back. Submission sends a JSON body through RetrofitHolder and closes the screen on
 * success.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.FileUploadService;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.net.response.lakeByAreaSResponse;
import com.syvania.zhhp.ui.home.game.PickerScrollView;
import com.syvania.zhhp.ui.home.game.Pickers;
import com.syvania.zhhp.ui.home.volunteer.ImgUploadRVAdapter;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.LocationUtils;
import com.syvania.zhhp.utils.MyUtil;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.IOException;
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
import retrofit2.Response;

import rx.Observable;

/**
 * Implements the grid adapter's click callback, so every photo tile tap arrives in
 * onUploadViewClick with the tile's position.
 */
public class CommitLocationActivity extends BaseActivity implements ImgUploadRVAdapter.OnUploadViewClickListener {
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.ibtn_toolbar_end)
    ImageButton ibtnToolbarEnd;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.et_contacts)
    EditText et_contacts;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_tijiao)
    TextView tv_tijiao;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.rl_mobile)
    RelativeLayout rl_mobile;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_miaoshu)
    TextView tv_miaoshu;
    @BindView(R.id.tv_lxr)
    TextView tv_lxr;
    @BindView(R.id.picker_yes)
    TextView picker_yes;
    @BindView(R.id.picker_rel)
    RelativeLayout picker_rel;
    @BindView(R.id.pickerscrlllview)
    PickerScrollView pickerscrlllview;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    private ImgUploadRVAdapter imgUploadAdapter;
    /**
     * Grid position of the tile last tapped; onActivityResult writes the picked path back into
     * this slot.
     */
    private int imgUploadIndex;
    /**
     * Set to the adapter's own list object in onActivityResult, so it reflects later changes to
     * the grid.
     */
    private List<String> listphoto;
    /**
     * Last known fix from LocationUtils, read once in onCreate; stays null when none was
     * available, and the scenery post then omits its coordinates.
     */
    private Location location;
    /**
     * "latitude,longitude" text sent as "address" in the location report; null when no fix was
     * found.
     */
    private String latLon;
    /**
     * True while no upload is running. onActivityResult clears it and every upload callback path
     * sets it back, and submission is refused while it is false.
     */
    private boolean ischeck = true;
    /**
     * Names the upload server returned, in upload order; submission joins them into the "image" or
     * "picture" value.
     */
    private List<String> uploadphotos = new ArrayList<>();
    /**
     * Intent extra that picks the form mode; every comparison dereferences it, so the launching
     * Intent must supply it.
     */
    private String flag;

    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; every request goes straight through RetrofitHolder from this
        // class.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_commit_location;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        // Queried after super.onCreate returns, and tv_location is written here, so the view must
        // already exist at this point.
        location = locationUtils.showLocation();

        if (location != null) {
            // For latitude 30.5 and longitude 114.3 this gives "30.5,114.3", and the label shows
            // "x:30.5  y:114.3", with latitude as x.
            latLon = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
            tv_location.setText("x:"+location.getLatitude() + "  y:" + location.getLongitude());
            String address = "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
            Log.i("FLY.LocationUtils",address+"LatLon="+latLon);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 10000 are looped over; the camera request in
        // onUploadViewClick uses 101, so its results reach only the super call.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
        }
    }

    /**
     * 所需权限请求码
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initEventAndData() {
        // Registered on the bus here and unregistered in onDestroy, so the two calls must stay
        // paired.
        AppBus.getInstance().register(this);
        CommonUtils.initToolbar(this, rlAppBar);
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        ibtnToolbarEnd.setVisibility(View.VISIBLE);

        flag = getIntent().getStringExtra("flag");
        Log.i("myflag","flag="+flag);
        // Only "Lakedetail" and "LakeScener" change the screen; any other value keeps the default
        // labels and still reaches the grid setup below.
        if (flag.equals("Lakedetail")) {
            tvToolbar.setText("提交位置");

        }
        if (flag.equals("LakeScener")) {
            // Scenery mode reuses the report fields: et_title holds the area, et_describe the lake
            // and et_contacts the description, and the phone row is hidden.
            tv_title.setText("区域:");
            tv_miaoshu.setText("湖泊:");
            tv_lxr.setText("描述:");
            rl_mobile.setVisibility(View.GONE);
            tvToolbar.setText("晒湖景");
            // Keeping the keyboard closed on focus lets a tap on these fields open the picker
            // instead of typing.
            et_title.setShowSoftInputOnFocus (false);
            et_describe.setShowSoftInputOnFocus(false);
            // The picker data arrives only through this request, so the area and lake fields have
            // no choices until it answers.
            initData();

        }

        imgUploadAdapter = new ImgUploadRVAdapter(this, this);
        // Three photo tiles per row, with scrolling turned off so the grid never scrolls on its
        // own.
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_photo.setAdapter(imgUploadAdapter);
        pickerscrlllview.setOnSelectListener(pickerListener);

    }

    @Override
    protected void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Entries shown in the picker, rebuilt on each focus by whichever field listener fires; holds
     * areas or lakes, never both.
     */
    private List<Pickers> list;
    private String showArea;
    /**
     * Which field the picker fills: 0 before any focus, 1 for the area field, 2 for the lake
     * field.
     */
    private int tag;

    /**
     * Writes the chosen entry into the field named by tag. For lake entries, getArea returns the
     * lake name, because lakes are stored in Pickers as (name, id).
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        @Override
        public void onSelect(Pickers pickers) {
            showArea = pickers.getArea();

            if (tag == 1) {


                et_title.setText(showArea);
            }
            if (tag == 2) {
                et_describe.setText(showArea);
                // Only lake picks change lakeid; picking an area leaves the earlier lake id in
                // place.
                lakeid = pickers.getId();
            }

            Log.i("showId", "showId22="+showArea);
        }
    };

    /**
     * Lake id sent as "lakeid" in the scenery post; set by the lake field's focus listener or by a
     * lake pick, and cleared by tv_delete.
     */
    private String lakeid;

    @OnClick({R.id.tv_tijiao, R.id.ibtn_toolbar_start,R.id.picker_yes,R.id.tv_delete,R.id.et_title,R.id.et_describe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tijiao:
                // A picked image still uploading would be left out of the post.
                if (!ischeck) {
                    Toast.makeText(this, "图片上传中", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (flag.equals("Lakedetail")) {
                    // The location report's JSON keys; "address" carries latLon, not the typed
                    // text.
                    Map<String, String> map = new HashMap<>();
                    map.put("fkUserId", ThisApp.userInfo.getUuid());
                    map.put("title", et_title.getText().toString());
                    map.put("message", et_describe.getText().toString());
                    map.put("contact", et_contacts.getText().toString());
                    map.put("mobile", et_mobile.getText().toString());
                    if (uploadphotos.size() != 0) {
                        // String.valueOf gives the list's bracketed form, e.g. "[a.jpg, b.jpg]",
                        // which MyUtil.DelSquareBracket then reshapes; with no uploads an empty
                        // string is sent instead.
                        map.put("image", MyUtil.DelSquareBracket(String.valueOf(uploadphotos)));
                    } else {
                        map.put("image", "");
                    }


                    map.put("address", latLon);

                    // A fresh service is built for each submit from the shared NetConfig.
                    NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                    Log.i("zzjsonz", "json=" + new Gson().toJson(map));
                    Observable<RegisterResponse> observable = netService.location(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
                    // On failure only a toast is shown and the screen stays open, so the form and
                    // uploaded names remain for another try.
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onError(@Nullable Throwable e) {
                            Toast.makeText(CommitLocationActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RegisterResponse registerResponse) {
                            Toast.makeText(CommitLocationActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
                }

                if (flag.equals("LakeScener")) {
                    String systemModel = getSystemModel();
                    // Values are Objects here because the coordinates go in as numbers, not text.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", ThisApp.userInfo.getUuid());
                    map.put("area", et_title.getText().toString());
                    map.put("address", et_describe.getText().toString());
                    // location is set only in onCreate and only when LocationUtils returned a fix;
                    // without one the coordinates are left out, as "address" is in "Lakedetail".
                    if (location != null) {
                        map.put("coordinateX", location.getLatitude());
                        map.put("coordinateY", location.getLongitude());
                    }
                    // Key "fromat" carries the device model from getSystemModel.
                    map.put("fromat", systemModel);
                    Log.i("ccwwwsystemModel", "systemModel=" + systemModel);
                    // In scenery mode et_contacts holds the description, as relabelled in
                    // initEventAndData.
                    map.put("describeconent", et_contacts.getText().toString());
                    // lakeid is set only by the lake picker, either on focus (first entry) or on
                    // selection. It is null if that field was never focused or was cleared.
                    map.put("lakeid", lakeid);
                    if (uploadphotos.size() != 0) {
                        map.put("picture", MyUtil.DelSquareBracket(String.valueOf(uploadphotos)));
                    } else {
                        map.put("picture", "");
                    }
                    new Gson().toJson(map);
                    NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                    Observable<RegisterResponse> observable = netService.insertShowLake(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onError(@Nullable Throwable e) {
                            Toast.makeText(CommitLocationActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RegisterResponse response) {
                            Toast.makeText(CommitLocationActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
                }
                break;
            case R.id.ibtn_toolbar_start:
                finish();
                break;

            case R.id.tv_delete:
                // Clears only the field the picker is serving; with tag 0 nothing is cleared and
                // the picker just closes.
                if (tag == 1) {
                    et_title.setText("");
                }
                if (tag == 2) {
                    et_describe.setText("");
                    lakeid = null;
                }
                picker_rel.setVisibility(View.GONE);
                break;
            case R.id.picker_yes:
                // Closing keeps the value already written by onSelect or by the focus listener.
                picker_rel.setVisibility(View.GONE);
                break;
            // A tap on either field shows the picker; the data in it comes from the focus
            // listeners set up in initData.
            case R.id.et_title:
            case R.id.et_describe:
                picker_rel.setVisibility(View.VISIBLE);

                break;
        }
    }

    //请求区域湖泊
    List<lakeByAreaSResponse.InfoList> infolist = new ArrayList<>();
    /**
     * Grows by each area's lake list every time the area field gains focus, and is replaced by a
     * copy of one area's list when the lake field does.
     */
    List<lakeByAreaSResponse.InfoList.InfolistBy> Lakelist = new ArrayList<>();

    /**
     * Asks for the area/lake tree with an empty JSON object body, then installs the two focus
     * listeners that turn it into picker entries.
     */
    private void initData() {
        NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        Map<String, Object> map = new HashMap<>();
        Observable<lakeByAreaSResponse> observable = netService.lakeByAreaS(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
        BaseCallback<lakeByAreaSResponse> callback = new BaseCallback<lakeByAreaSResponse>() {
            @Override
            public void onError(@Nullable Throwable e) {
                // A failed request is only logged; the fields then never get focus listeners, so
                // the picker stays empty.
                Log.i("pickers","错误=");

            }

            @Override
            public void onNext(lakeByAreaSResponse response) {

                Log.i("pickers", "pickers=" + new Gson().toJson(response));
                infolist = response.getInfo();
                // A new shared list is made per response, and both focus listeners below clear and
                // refill this same object.
                list = new ArrayList<>();

                et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Rebuilt on every focus, so entries are never doubled across repeated
                            // focus changes.
                            list.clear();
                            tag = 1;
                            if (infolist != null) {
                                for (int i = 0; i < infolist.size(); i++) {
                                    String area = infolist.get(i).getArea();
                                    String id = infolist.get(i).getId();
                                    List<lakeByAreaSResponse.InfoList.InfolistBy> listname = infolist.get(i).getList();
                                    Lakelist.addAll(listname);
                                    // One entry per area, holding the area name and area id; with
                                    // two areas the picker shows two rows.
                                    list.add(new Pickers(area,id));
                                }

                                if (!list.isEmpty()) {
                                    Log.i("lxccc", "list=" + list.size());
                                    picker_rel.setVisibility(View.VISIBLE);
                                    // The first area is written at once, so the field is filled
                                    // even if the user picks nothing.
                                    et_title.setText(list.get(0).getArea());
                                    //设置数组
                                    pickerscrlllview.setData(list);
                                    //默认选中第一项
                                    pickerscrlllview.setSelected(0);
                                }



                            }

                        }

                    }
                });

                et_describe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // For two areas holding 2 and 3 lakes, the list gets 5 entries, the first
                        // lake of the first area is written into the field and its id becomes
                        // lakeid.
                        if (hasFocus) {
                            list.clear();
                            tag = 2;

                            if (infolist != null) {
                                for (int i = 0; i < infolist.size(); i++) {
                                    // Lakes from all areas are listed, not only those of the
                                    // chosen area. Lakelist ends up a copy of the last area's
                                    // list, so the area field's addAll leaves the response alone.
                                    List<lakeByAreaSResponse.InfoList.InfolistBy> listname = infolist.get(i).getList();
                                    Lakelist = new ArrayList<>(listname);
                                    for (int j = 0; j < Lakelist.size(); j++) {
                                        String name = Lakelist.get(j).getName();
                                        String id = Lakelist.get(j).getId();
                                        list.add(new Pickers(name,id));
                                    }
                                }


                                if (!list.isEmpty()) {
                                    picker_rel.setVisibility(View.VISIBLE);
                                    et_describe.setText(list.get(0).getArea());
                                    // The default lake's id is stored here because onSelect runs
                                    // only when the user scrolls to another entry.
                                    lakeid = list.get(0).getId();
                                    //设置数组
                                    pickerscrlllview.setData(list);
                                    //默认选中第一项
                                    pickerscrlllview.setSelected(0);

                                }

                            }
                        }

                    }
                });

            }
        };
        // Runs asynchronously; until onNext runs, infolist is the empty list it was created as and
        // no focus listener exists.
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);

    }


    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        // Device model string sent with the scenery post.
        return android.os.Build.MODEL;
    }


    //监听图片选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code used to open the image selector is handled, and resultCode is not checked,
        // so any returned Intent is treated as a pick.
        if (requestCode == REQUEST_CODE && data != null) {
            // Set before the upload starts; each branch of the upload callback resets it.
            ischeck = false;

            pathList = data.getStringArrayListExtra("result");
            Log.i("requestCodedata", "pathList1=" + pathList);


            for (String path : pathList) {
                //获取图片后插入适配器
                imgUploadAdapter.list.remove(imgUploadIndex);
                imgUploadAdapter.list.add(imgUploadIndex, path);
                if (!imgUploadAdapter.list.contains(null))
                    imgUploadAdapter.list.add(null);
                imgUploadAdapter.notifyDataSetChanged();

            }
            listphoto = imgUploadAdapter.list;
            Log.i("listphotojjj", "listphoto=" + listphoto.size());
            if (imgUploadAdapter.list.size() > 1) {


            }
            // Only the first selected path is uploaded; the selector is set to allow one image.
            FileUploadService service = RetrofitHolder.INSTANCE.getRetrofit().create(FileUploadService.class);

            File file = new File(pathList.get(0));
            uploadFile(service, file);

        }
    }

    private List<String> pathList;
    public static final int REQUEST_CODE = 100;


    @Override
    public void onUploadViewClick(int index) {
        // Stored before the selector opens, because onActivityResult needs it to know which tile
        // to replace.
        imgUploadIndex = index;
        //相机权限申请，大于android6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The camera permission request is not awaited: the selector opens right away whatever
            // the answer.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限。
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            }
        }
        // Single choice, no crop and a camera tile first, so exactly one path comes back in
        // "result".
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 使用沉浸式状态栏
                .statusBarColor(Color.parseColor("#3884D2"))
                // 返回图标ResId
                .backResId(R.drawable.btn_back)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3884D2"))
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Log.i("uploadcdd", "path=" + path);
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Opened with REQUEST_CODE so its result is matched in onActivityResult.
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE);
    }

    //上传图片
    private void uploadFile(FileUploadService service, File file) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // MultipartBody.Part和后端约定好的Key为aFile
        //filename：图片的名称
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        // 添加描述
        String descriptionString = "This is a description";
        // A fixed text part sent next to the file in the same request.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);

        // 执行请求
        Call<ResponseBody> call = service.upload(description, body);
        // Runs asynchronously; Retrofit on Android calls these methods on the main thread, which
        // the toasts and the ischeck writes rely on.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //使用response.body().string()获取返回数据
                try {
                    // The upload reply is cut by position: the second ":"-separated piece, minus
                    // its first character and last two. For a body `{"u":"p.jpg"}`, split[1] is
                    // `"p.jpg"}` (8 chars) and substring(1, 6) gives `p.jpg`, which is what gets
                    // stored. A refused reply, or one with no ":", adds nothing and is told.
                    String upload = response.isSuccessful() && response.body() != null ? response.body().string() : "";
                    String[] split = upload.split(":");
                    if (split.length < 2) {
                        Toast.makeText(CommitLocationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        ischeck = true;
                        return;
                    }
                    String str = split[1];
                    String uploadphoto = str.substring(1, str.length() - 2);
                    System.out.println("上传结果:::" + upload);
                    // The name is added before ischeck is set back, so a submit allowed after this
                    // point includes it.
                    uploadphotos.add(uploadphoto);
                    ischeck = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(CommitLocationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    ischeck = true;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //上传失败
                t.printStackTrace();
                // A transport failure only resets the gate; no name is added and no message is
                // shown.
                ischeck = true;

            }
        });
    }
}
