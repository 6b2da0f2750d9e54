/*
 * Shows nearby lakes in a pull-to-refresh list, driven by a bundled web page. On setup it reads a
 * location from LocationUtils, loads a local HTML page into a WebView and exposes a JavaScript
 * bridge. The page sends an id through helloJs, which loads the first page of results, and it can
 * read the coordinates back. Pull-down reloads the first ten entries, and push-up asks for the
 * next slice based on the total the server last reported. Every request goes through LoadData,
 * whose callback either replaces or appends to the list depending on the shared isLoadMore flag.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import android.location.Location;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.BaseWebViewClient;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.LakesRequest;
import com.syvania.zhhp.net.response.LakeNearbyResponse;
import com.syvania.zhhp.utils.LocationUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class NearbyLakeFragment extends BaseFragment<NearbyPresenter> implements NearbyLakeContract.View {

    @BindView(R.id.rv_nearby_lakes)
    RecyclerView rvNearbyLakes;
    @BindView(R.id.refres)
    SuperSwipeRefreshLayout refres;
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Coordinates taken at setup; they stay 0.0 when no location is available, and the web page
     * reads them through helloNg and helloLg.
     */
    private double longitude;
    private double latitude;
    private ProgressBar progressBar;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private ImageView imageView;
    private TextView textView;
    private TextView footerTextView;
    /**
     * Chooses how the next response is applied: true appends to lists, false replaces lists and
     * builds a new adapter. It is set before every LoadData call, so it must match the request in
     * flight.
     */
    private boolean isLoadMore = false;
    /**
     * Page size used for refresh, for the first load from the page and for full load-more slices.
     */
    private static final int FIX_COUNT = 10;
    /**
     * Backing list handed to the adapter. After a fresh load it is the response's own list object,
     * so later appends here are what the adapter shows.
     */
    List<LakeNearbyResponse.ListBean> lists = new ArrayList<>();
    private NearbyLakeRVAdapter adapter;
    /**
     * Total number of lakes reported by the last response; load-more compares it with lists.size()
     * to decide how many are left.
     */
    private int countsize;
    /**
     * Id received from the web page through helloJs and sent as the fid of every request; it is
     * null until the page calls in.
     */
    private String fid;

    @Override
    @Nullable
    protected NearbyPresenter getPresenter() {
        // Returns no presenter; this fragment issues its requests itself in LoadData instead of
        // going through NearbyPresenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_lake;
    }

    @Override
    protected void initEventAndData() {
        // When LocationUtils yields null, latitude and longitude keep their default 0.0.
        Location location = LocationUtils.getInstance(getMContext()).showLocation();
        if (location != null) {
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude();
            String locationStr = "纬度：" + latitude + "经度：" + longitude;
            Log.i("FLY.LocationUtils", locationStr);
        }

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call the "android" bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        settings.setAllowFileAccess(true);//设置可以访问文件
        webView.setWebViewClient(new BaseWebViewClient());
        webView.loadUrl("file:///android_asset/index.html");
        // Registered under the name "android", so the page calls these methods as
        // android.helloJs(...) and the like.
        webView.addJavascriptInterface(new JsInterface(), "android");

        refres.setHeaderView(createHeaderView());
        refres.setFooterView(createFooterView());
        refres.setTargetScrollWithLayout(true);
        refres.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The reload runs two seconds later on a Handler bound to the current UI thread.
                // The header spinner is hidden and isLoadMore is cleared before the first page is
                // requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refres.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        isLoadMore = false;
                        LoadData(0, FIX_COUNT);
                    }
                }, 2 * 1000);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable reports whether releasing now would refresh; the arrow turns 180 degrees
                // to show that.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        refres.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set before the delayed request so that its callback appends instead of
                // replacing.
                isLoadMore = true;
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Remaining = server total minus items held. For example, countsize 25
                        // with 20 loaded gives leftNum 5, so LoadData(20, 5) runs. With countsize
                        // 20 and 20 loaded, leftNum is 0 and only the toast shows.
                        int leftNum = countsize - lists.size();
                        if (leftNum >= FIX_COUNT) {
                            LoadData(lists.size(), FIX_COUNT);
                        } else {
                            // This inner check covers 1 to 9. Zero or a negative value, meaning
                            // the list already holds the reported total, falls through to the
                            // no-more toast.
                            if (leftNum > 0 && leftNum < FIX_COUNT) {
                                LoadData(lists.size(), leftNum);
                            } else {
                                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_LONG).show();
                            }
                        }
                        // The footer is reset as soon as the request is fired, without waiting for
                        // its response.
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        refres.setLoadMore(false);
                    }
                }, 3 * 1000);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow turns the opposite way from the header's: 0 degrees when
                // release would load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
    }

    /**
     * 供网页 JS 调用的接口
     */
    private class JsInterface {
        /**
         * Called by the page with an id string. It stores the id as fid and loads the first page,
         * replacing any list shown.
         */
        @JavascriptInterface
        public void helloJs(String json) {
            Log.i("webjson", "json=" + json);
            fid = json;
            isLoadMore = false;
            LoadData(0, FIX_COUNT);
        }

        /**
         * Hands the page the latitude read at setup, or 0.0 if there was none.
         */
        @JavascriptInterface
        public double helloNg() {
            return latitude;
        }

        /**
         * Hands the page the longitude read at setup, or 0.0 if there was none.
         */
        @JavascriptInterface
        public double helloLg() {
            return longitude;
        }

        /**
         * Only logs the string it receives.
         */
        @JavascriptInterface
        public void helloOne(String s) {
            Log.i("webjson", "s=" + s);
        }
    }

    /**
     * 请求湖泊列表
     *
     * @param start 开始位置
     * @param count 请求数量
     */
    private void LoadData(final int start, final int count) {
        // A service is built for each call. The request carries fid, the user id, type "0" and the
        // start/count slice.
        NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        LakesRequest request = new LakesRequest();
        request.setFid(fid);
        // When the stored "tag" preference is "youke", the user id is sent empty. Otherwise it
        // comes from ThisApp.userInfo, which must then be non-null.
        if (!SharePreUtils.getStringValue(getMContext(), "tag", "").equals("youke")) {
            request.setUserId(ThisApp.userInfo.getUuid());
        } else {
            request.setUserId("");
        }
        request.setType("0");
        request.setStart(start);
        request.setCount(count);
        // The request object is turned into JSON with Gson and sent as the body with the holder's
        // media type.
        Observable<LakeNearbyResponse> observable = service.getNearbyLakes(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(request)));
        BaseCallback<LakeNearbyResponse> callback = new BaseCallback<LakeNearbyResponse>() {
            @Override
            public void onNext(LakeNearbyResponse lakeNearbyResponse) {
                // countsize is updated from every response, so load-more always works against the
                // latest reported total.
                countsize = lakeNearbyResponse.getCount();
                if (isLoadMore) {
                    lists.addAll(lakeNearbyResponse.getList());
                } else {
                    // A fresh load swaps in the response list, a new layout manager and a new
                    // adapter. A later load-more then appends into this same list, which the
                    // adapter holds.
                    lists = lakeNearbyResponse.getList();
                    rvNearbyLakes.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter = new NearbyLakeRVAdapter(getActivity(), lists);
                    rvNearbyLakes.setAdapter(adapter);
                }
                // Runs in both branches; when appending, it is the only step that makes the new
                // rows appear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@Nullable Throwable e) {
                // On failure the list stays as it was and only a short toast is shown.
                Toast.makeText(getActivity(), "获取附近湖泊失败", Toast.LENGTH_SHORT).show();
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }

    @Override
    public void showLakes(LakeNearbyResponse bean) {
    }

    /**
     * 下拉刷新的头布局
     */
    private View createHeaderView() {
        // Inflates the pull-down header and keeps its spinner, label and arrow in fields that the
        // refresh listener updates. It starts in the idle "pull" state.
        View headerView = LayoutInflater.from(refres.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * 上拉加载的尾布局
     */
    private View createFooterView() {
        // Same for the push-up footer: spinner hidden, arrow shown, idle label set.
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
}
