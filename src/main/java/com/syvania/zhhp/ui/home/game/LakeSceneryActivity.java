/*
 * Shows a paged two-column grid of lake scenery posts fetched from the server, with pull-down
 * refresh and push-up load-more. LoadData posts a JSON body with start, count and userId, and its
 * callback either appends to lists or replaces it and rebuilds the adapter, depending on
 * isLoadMore. countsize keeps the server's total so load-more can work out how many items are
 * left, and FIX_COUNT is the page size. The first page loads in initView, and later resumes, such
 * as coming back from CommitLocationActivity, reload it.
 */
package com.syvania.zhhp.ui.home.game;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.syvania.zhhp.net.response.LakeSceneryResponse;
import com.syvania.zhhp.ui.home.lake.detail.CommitLocationActivity;
import com.syvania.zhhp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class LakeSceneryActivity extends BaseActivity {

    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.refres)
    SuperSwipeRefreshLayout refres;
    @BindView(R.id.myrecycler)
    RecyclerView myrecycler;
    @BindView(R.id.ll_picture)
    LinearLayout ll_picture;
    /**
     * Built anew on every replace-path response; null until the first response arrives.
     */
    private LakeSceneryAdapter adapter;

    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    /**
     * Set by a push and cleared by a pull refresh; the response callback reads it to choose
     * between appending and replacing.
     */
    private boolean isLoadMore = false;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    private List<LakeSceneryResponse.InfoBean> lists=new ArrayList<>();
    /**
     * Total item count from the last response; 0 until one arrives, so a push before that finds
     * nothing left and only shows the toast.
     */
    private int countsize;
    /**
     * Page size: each request asks for at most 11 items.
     */
    private static final int FIX_COUNT = 11;
    /**
     * Counts onResume calls so the first one, which follows initView's own load, does not request
     * the first page a second time.
     */
    private int numb =0;
    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lake_scenery;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        numb++;
        // Reload on every later resume. Clearing first means that even if isLoadMore is still true
        // from an earlier push, the first page is appended to an empty list; the adapter is told
        // at once, so the grid never shows rows the list no longer has.
        if (numb>1){
            lists.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            LoadData(0,FIX_COUNT);
        }
    }

    private void initView() {
        CommonUtils.initToolbar(this,rlAppBar);
        tvToolbar.setText("晒湖景");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        // The header and footer builders fill the progress, text and image fields the listeners
        // below update, so they must run before any pull or push can happen.
        refres.setHeaderView(createHeaderView());
        refres.setFooterView(createFooterView());
        refres.setTargetScrollWithLayout(true);
        refres.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The refresh request goes out only after a fixed 2000 ms delay, and the header
                // spinner is stopped when the request is sent, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refres.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Clearing the flag makes the response replace the list and rebuild the
                        // adapter instead of appending a duplicate first page.
                        isLoadMore=false;
                        LoadData(0,FIX_COUNT);

                    }
                }, 2000);
            }

            @Override
            public void onPullDistance(int distance) {

            }
            @Override
            public void onPullEnable(boolean enable) {
                // Text and arrow follow whether releasing now would refresh: the arrow turns 180
                // degrees when it would, 0 when it would not.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        refres.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore=true;
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Worked example: with countsize 30 and 22 items loaded, lastsize is 8, so
                        // LoadData(22, 8) is called; with 11 loaded it is 19, so a full page of 11
                        // from position 11 is asked for; with 30 loaded it is 0 and only the toast
                        // shows.
                        int lastsize = countsize-lists.size();
                        if (lastsize>=FIX_COUNT){
                            LoadData(lists.size(),FIX_COUNT);
                        }else if (lastsize>0 &&  lastsize<FIX_COUNT){
                            LoadData(lists.size(),lastsize);
                        }else {
                            Toast.makeText(LakeSceneryActivity.this, "没有更多了", Toast.LENGTH_LONG).show();
                        }
                        // The footer is reset on every branch right after the request is sent,
                        // without waiting for the response.
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        refres.setLoadMore(false);
                    }
                },3000);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow turns the opposite way to the header's: 0 when releasing would
                // load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
        // Starts the first page load; the grid stays empty until the response builds the adapter.
        LoadData(0,FIX_COUNT);

    }

    private void LoadData(int start,int count) {
        // The service is built from RetrofitHolder on each call rather than kept in a field.
        NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        Map<String,Object>map = new HashMap<>();
        map.put("start",start);
        map.put("count",count);
        map.put("userId",ThisApp.userInfo.getUuid());
        // Logs the exact JSON body that is sent next.
        Log.i("countsss","jo="+new Gson().toJson(map));
        Observable<LakeSceneryResponse> observable = service.selectShowLake(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
        BaseCallback<LakeSceneryResponse> callback = new BaseCallback<LakeSceneryResponse>() {
            @Override
            public void onNext(LakeSceneryResponse response) {
                // Stored on every response, appending or replacing, so the next push computes the
                // remaining count against the latest total.
                countsize=response.getCount();
                // Appending needs both a push in progress and an existing adapter; if no adapter
                // exists yet the response takes the replace path, which also builds the grid.
                if (isLoadMore && adapter != null){
                    lists.addAll(response.getInfo());
                }else {
                    // lists is pointed at the response's own list object, and that object is what
                    // the new adapter is built from; later appends go into it before the adapter
                    // is notified.
                    lists = response.getInfo();
                    adapter = new LakeSceneryAdapter(getMContext(), lists);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(LakeSceneryActivity.this,2);
                    // first item spans the full width
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Position 0 takes both of the 2 columns and every other item one, so
                            // items 1 and 2 share the second row, items 3 and 4 the third.
                            return position==0?2:1;
                        }
                    });
                    myrecycler.setLayoutManager(gridLayoutManager);
                    myrecycler.setAdapter(adapter);
                }
                Log.i("countsize","countsize="+countsize+",lists="+lists.size());
                // On the replace path, the adapter has just been created above; the first
                // response always takes it, even after an early push.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@Nullable Throwable e) {
                // A failed request only shows a toast; lists, countsize and the adapter keep their
                // previous state.
                Toast.makeText(LakeSceneryActivity.this, "网络异常", Toast.LENGTH_LONG).show();
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable,callback);

    }

    private View createHeaderView() {
        // Inflated with no parent so the refresh layout can attach it as its header itself.
        View view = LayoutInflater.from(refres.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_view);
        textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) view.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return view;
    }

    private View createFooterView() {
        // Same pattern as the header: inflate without a parent and keep the child views in fields
        // for the push listener.
        View footerView = LayoutInflater.from(refres.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView)footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView)footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.ll_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.ll_picture:
                Intent intent = new Intent(this, CommitLocationActivity.class);
                // Opens CommitLocationActivity with the flag extra set to LakeScener; coming back
                // from it runs onResume, which reloads the first page.
                intent.putExtra("flag","LakeScener");
                startActivity(intent);
                break;
        }
    }
}
