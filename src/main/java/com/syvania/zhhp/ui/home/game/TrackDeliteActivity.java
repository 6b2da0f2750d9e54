/*
 * Builds a detail screen for one numbered area. It shows a background image chosen by the "number"
 * extra and one avatar marker at pixel coordinates for each entry in the "info" extra whose status
 * is "1". Below that is a paged list of lakes loaded from the server. initEventAndData does the
 * setup, creates the header and footer views before wiring pull-to-refresh and push-to-load-more
 * (the listeners write to views those creators store), then requests the first page. LoadData's
 * callback either replaces lists and the adapter or appends to lists, depending on isLoadMore, and
 * records the server's total in countsize, which the load-more step uses to size the next page.
 */
package com.syvania.zhhp.ui.home.game;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LakesRequest;
import com.syvania.zhhp.net.response.LakeNearbyResponse;
import com.syvania.zhhp.net.response.TrackResponse;
import com.syvania.zhhp.ui.home.lake.nearby.NearbyLakeRVAdapter;
import com.syvania.zhhp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class TrackDeliteActivity extends BaseActivity {
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.refres)
    SuperSwipeRefreshLayout refres;
    @BindView(R.id.rv_nearby_lakes)
    RecyclerView rv_nearby_lakes;
    @BindView(R.id.iv_imageView)
    ImageView iv_imageView;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private int numb = 0;
    /**
     * Set true when a push-to-load-more starts and false just before a refresh reloads; LoadData's
     * callback reads it to choose between appending and replacing, and the initial load runs with
     * it false.
     */
    private boolean isLoadMore = false;
    /**
     * Page size: every refresh and full load-more page asks for 10 rows.
     */
    private static final int FIX_COUNT = 10;
    /**
     * Rows the list currently holds; on the replace path it is reassigned to the response's list
     * and handed to a new adapter, and its size is the start offset for the next page.
     */
    List<LakeNearbyResponse.ListBean> lists = new ArrayList<>();
    private NearbyLakeRVAdapter adapter;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    /**
     * Entries from the "info" extra whose status is "1"; one marker view is added to rl_layout per
     * entry.
     */
    List<TrackResponse.ListBean.ListInfo> infophoto = new ArrayList<>();
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    /**
     * Total row count reported by the most recent response; load-more subtracts lists.size() from
     * it to find how many rows remain.
     */
    private int countsize;
    @BindView(R.id.track_number)
    TextView track_number;
    /**
     * Area number from the intent; it picks the background drawable and is sent as the page number
     * in every lake request.
     */
    private String number;

    @Override
    protected int getLayout() {
        return R.layout.activity_track_delite;
    }

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Sets rl_photo to the display's full height in pixels, so the image and marker area spans
        // one screen height.
        ViewGroup.LayoutParams linearParams = rl_photo.getLayoutParams();
        linearParams.height = height;

        rl_photo.setLayoutParams(linearParams);
        CommonUtils.initToolbar(TrackDeliteActivity.this, rlAppBar);
        tvToolbar.setText("足迹详情");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        // The "info" extra is read as a list, and its full size, including entries whose status is
        // not "1", goes into the track_number text.
        List<TrackResponse.ListBean.ListInfo> info = (List<TrackResponse.ListBean.ListInfo>) getIntent().getSerializableExtra("info");
        Log.i("infss", "ll=" + info.size());
        track_number.setText("该区域还有" + info.size() + "个湖泊");

        number = getIntent().getStringExtra("number");

        // Each value from "1" to "16" selects the matching drawable; any other value leaves
        // iv_imageView as the layout set it. number must be non-null here because equals is called
        // on it.
        if (number.equals("1")){
            iv_imageView.setImageResource(R.drawable.img_track_01);
        }

        if (number.equals("2")){
            iv_imageView.setImageResource(R.drawable.img_track_02);
        }

        if (number.equals("3")){
            iv_imageView.setImageResource(R.drawable.img_track_03);
        }
        if (number.equals("4")){
            iv_imageView.setImageResource(R.drawable.img_track_04);
        }
        if (number.equals("5")){
            iv_imageView.setImageResource(R.drawable.img_track_05);
        }
        if (number.equals("6")){
            iv_imageView.setImageResource(R.drawable.img_track_06);
        }
        if (number.equals("7")){
            iv_imageView.setImageResource(R.drawable.img_track_07);
        }
        if (number.equals("8")){
            iv_imageView.setImageResource(R.drawable.img_track_08);
        }
        if (number.equals("9")){
            iv_imageView.setImageResource(R.drawable.img_track_09);
        }
        if (number.equals("10")){
            iv_imageView.setImageResource(R.drawable.img_track_10);
        }
        if (number.equals("11")){
            iv_imageView.setImageResource(R.drawable.img_track_11);
        }
        if (number.equals("12")){
            iv_imageView.setImageResource(R.drawable.img_track_12);
        }
        if (number.equals("13")){
            iv_imageView.setImageResource(R.drawable.img_track_13);
        }

        if (number.equals("14")){
            iv_imageView.setImageResource(R.drawable.img_track_14);
        }

        if (number.equals("15")){
            iv_imageView.setImageResource(R.drawable.img_track_15);
        }

        if (number.equals("16")){
            iv_imageView.setImageResource(R.drawable.img_track_16);
        }

        // The current user's logo path is appended to NetConfig.baseUrl, so every marker loads the
        // same image.
        String logo = ThisApp.userInfo.getLogo();

        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).getStatus().equals("1")) {
                Log.i("bjj", "kk=" + info.get(i).getStatus());
                infophoto.add(info.get(i));
            }
        }

        if (infophoto.size() > 0) {

            for (int i = 0; i < infophoto.size(); i++) {
                // Coordinates arrive as strings and are parsed as ints, so a non-numeric value
                // throws NumberFormatException; they become left and top margins in pixels, e.g. x
                // "120" and y "300" put the marker 120 px right and 300 px down.
                int coordinate_x = Integer.parseInt(infophoto.get(i).getCoordinate_x());
                int coordinate_y = Integer.parseInt(infophoto.get(i).getCoordinate_y());
                // Inflated without a parent, then added to rl_layout before its child iv_photo is
                // loaded and positioned.
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_location_photo, null);

                rl_layout.addView(inflate);
                ImageView iv_photo = (ImageView) inflate.findViewById(R.id.iv_photo);
                Glide.with(this)
                        .load(NetConfig.baseUrl +logo )
                        .placeholder(R.drawable.img_avator_default)
                        .into(iv_photo);
                setLayout(iv_photo, coordinate_x, coordinate_y);
            }
        }
        //设置头部
        refres.setHeaderView(createHeaderView());
        refres.setFooterView(createFooterView());
        refres.setTargetScrollWithLayout(true);
        refres.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // After a fixed 2000 ms delay the header spinner stops, isLoadMore is cleared and
                // the first page is requested again, so the callback takes the replace path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refres.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        isLoadMore = false;
                        LoadData(0, FIX_COUNT);
                    }
                }, 2000);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull is far enough to release, and the arrow then turns
                // 180 degrees.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        refres.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // After a fixed 3000 ms delay the next page is sized from what remains, e.g.
                // countsize 25 with 20 rows loaded gives leftNum 5 and LoadData(20, 5), while 10
                // loaded gives LoadData(10, 10); with nothing left only a toast appears. The
                // footer is reset right after the request is sent, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int leftNum = countsize - lists.size();
                        if (leftNum >= FIX_COUNT) {
                            LoadData(lists.size(), FIX_COUNT);
                        } else if (leftNum > 0 && leftNum < FIX_COUNT) {
                            LoadData(lists.size(), leftNum);
                        } else {
                            Toast.makeText(getMContext(), "没有更多了", Toast.LENGTH_LONG).show();
                        }
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        refres.setLoadMore(false);
                    }
                }, 3000);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation to the header: 0 when release would
                // load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
        // First load: isLoadMore is still false, so the response creates the adapter.
        LoadData(0, FIX_COUNT);
    }


    /**
     * Sends one page request: a fresh NetService is created, a LakesRequest with the area number,
     * user id, type "0", start offset and row count is serialized by Gson as the JSON body, and
     * toSubscribe delivers the result to the callback below.
     */
    private void LoadData(int start, final int count) {
        NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        LakesRequest request = new LakesRequest();
        request.setPagenum(number);
        request.setUserId(ThisApp.userInfo.getUuid());
        request.setType("0");
        request.setStart(start);
        request.setCount(count);
        Observable<LakeNearbyResponse> observable =
                netService.getNearbyLakes(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(request)));
        BaseCallback<LakeNearbyResponse> callback = new BaseCallback<LakeNearbyResponse>() {
            // A failed request leaves lists, countsize and the adapter unchanged and shows a
            // toast.
            @Override
            public void onError(@Nullable Throwable e) {
                Toast.makeText(getMContext(), "网络异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(LakeNearbyResponse lakeNearbyResponse) {
                // Overwritten by every successful response, so load-more always uses the latest
                // total.
                countsize = lakeNearbyResponse.getCount();
                if (isLoadMore && adapter != null) {
                    lists.addAll(lakeNearbyResponse.getList());
                } else {
                    lists = lakeNearbyResponse.getList();
                    // The replace path installs a new layout manager and a new adapter around the
                    // new list each time it runs.
                    rv_nearby_lakes.setLayoutManager(new LinearLayoutManager(getMContext()));
                    adapter = new NearbyLakeRVAdapter(getMContext(), lists);
                    rv_nearby_lakes.setAdapter(adapter);
                }
                // Append path: the adapter from the last replace is only notified. Until the
                // first response there is no adapter, so that response always replaces.
                adapter.notifyDataSetChanged();
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }

    /**
     * Inflates the pull-to-refresh header, keeps its progress bar, text and arrow in fields that
     * the refresh listener changes, and starts it in the idle state with the arrow visible and the
     * spinner hidden.
     */
    private View createHeaderView() {
        View headView = LayoutInflater.from(refres.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) headView.findViewById(R.id.pb_view);
        textView = (TextView) headView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headView;
    }

    /**
     * Inflates the load-more footer the same way, keeping its three views in fields that the
     * load-more listener toggles.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(refres.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }


    /**
     * Positions a view by margins: its current params supply width and height, left and top become
     * x and y, right and bottom become width+x and height+y, e.g. width 80 and x 120 give a right
     * margin of 200. The view must already have layout params, and the result is a
     * RelativeLayout.LayoutParams, so its parent must accept that type.
     */
    public static void setLayout(View view, int x, int y) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, y, margin.width + x, margin.height + y);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }


    /**
     * The back button closes the screen; the location icon only shows a toast.
     */
    @OnClick({R.id.ibtn_toolbar_start, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;

            case R.id.iv_location:
                Toast.makeText(TrackDeliteActivity.this,"已定位", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
