/*
 * Shows one lake's details, taken from the launching Intent, beside a local HTML page in a WebView
 * and a paged list of posts fetched from the server. initEventAndData reads the extras, sets up
 * the WebView and the refresh layout, then calls LoadData for the first page. Pull-to-refresh,
 * push-to-load-more and every resume after the first call LoadData again. The lists, adapter,
 * countsize and isLoadMore fields are shared between these paths and decide whether a response
 * replaces the list or is appended to it. The activity registers with AppBus during setup and
 * unregisters in onDestroy.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.BaseWebViewClient;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.AddCommentEvent;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.PostsListRequest;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.ui.home.volunteer.PostsRVAdapter;
import com.syvania.zhhp.ui.home.volunteer.PublishActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;
import com.syvania.zhhp.widget.MyWebView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class LakeDetailActivity extends BaseActivity {

    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.ibtn_toolbar_end)
    ImageButton ibtnToolbarEnd;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_comment_cnt)
    TextView tvCommentCnt;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.webview)
    MyWebView webView;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.refres)
    SuperSwipeRefreshLayout refres;
    private int lakeId;
    /**
     * A fresh load replaces this reference with the response's list, and a load-more appends to
     * it; the adapter is built on the same list, so notifyDataSetChanged picks up either change.
     */
    private List<PostsListResponse.ListsBean> lists = new ArrayList<>();
    private PostsRVAdapter adapter;
    /**
     * Page size for the first page and for each load-more request.
     */
    private static final int FIX_COUNT = 10;
    /**
     * Counts resumes; the first resume follows initEventAndData, which has already loaded, so only
     * later resumes reload.
     */
    private int numb = 0;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    /**
     * Read by LoadData's onNext to choose append (true) or replace (false); load-more sets it to
     * true and pull-to-refresh sets it to false.
     */
    private boolean isLoadMore = false;
    /**
     * Handed to the page's JavaScript through JsInterface.helloJs.
     */
    private String fid;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; LoadData makes its network calls directly.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lake_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新刷新列表
        numb = numb + 1;
        if (numb > 1) {
            // Clearing first makes the reload come out right either way: with isLoadMore true the
            // first page is appended onto an empty list, and with it false the list is replaced.
            lists.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            LoadData(0, FIX_COUNT);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initEventAndData so the bus stops delivering to this
        // finished activity.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {
        AppBus.getInstance().register(this);//注册事件总线
        CommonUtils.initToolbar(this, rlAppBar);
        Intent intent = getIntent();
        // The -1 default makes every LoadData call a no-op when no lake id was passed.
        lakeId = intent.getIntExtra("lakeId", -1);
        fid = intent.getStringExtra("fid");
        Log.i("statuszcx", "lakeId=" + lakeId);
        tvToolbar.setText(intent.getStringExtra("lakeName"));
        tvAddress.setText(intent.getStringExtra("lakeAddress"));
        tvArea.setText(intent.getStringExtra("square") + "平方公里");
        // Starts collapsed; selected=false with one line is the state that onViewClicked toggles.
        jianjie.setSelected(false);
        jianjie.setMaxLines(1);
        jianjie.setText(intent.getStringExtra("remark"));

        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符编码
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new BaseWebViewClient());
        webView.loadUrl("file:///android_asset/info.html");
        //addJavaScriptInterface第一个参数是与js交互的对象，第二个是标识
        webView.addJavascriptInterface(new JsInterface(), "android");

        // Both views must be built before the listeners below run, since those listeners use the
        // progress bars, texts and arrows that these methods store in fields.
        refres.setHeaderView(createHeaderView());
        refres.setFooterView(createFooterView());
        refres.setTargetScrollWithLayout(true);//刷新的时候无论你是不是在第一个Item都会滑动刷新布局
        refres.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // After 2000 ms the spinner stops, isLoadMore is cleared so the response replaces
                // the list, and the first FIX_COUNT posts are requested again.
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
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                // enable means the pull has passed the release threshold; the arrow turns 180
                // degrees to show that releasing will refresh.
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

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the total from the last response. Example: countsize 23 with 20
                        // loaded gives leftNum 3, so LoadData(20, 3). Countsize 30 with 10 loaded
                        // gives LoadData(10, 10). A value of 0 or less only shows the toast.
                        int leftNum = countsize - lists.size();
                        if (leftNum >= FIX_COUNT) {
                            LoadData(lists.size(), FIX_COUNT);
                        } else if (leftNum > 0 && leftNum < FIX_COUNT) {
                            LoadData(lists.size(), leftNum);
                        } else {
                            Toast.makeText(LakeDetailActivity.this, "没有更多了", Toast.LENGTH_LONG).show();
                        }
                        // This footer reset runs as soon as the request is sent, not when its
                        // response arrives.
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        refres.setLoadMore(false);

                    }
                }, 3000);

            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow's rotation is the reverse of the header's: 0 when release will
                // load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });

        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        ibtnToolbarEnd.setVisibility(View.VISIBLE);
        LoadData(0, FIX_COUNT);

    }

    /**
     * Total post count reported by the server's most recent response; it stays 0 until the first
     * response arrives.
     */
    private int countsize;

    /**
     * Builds a PostsListRequest with ident "2", the lake id, the user id, a start offset and a
     * count, sends it as a JSON body and subscribes through RetrofitHolder.
     */
    private void LoadData(final int start, final int count) {
        if (-1 != lakeId) {
            NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);

            PostsListRequest requestBody = new PostsListRequest();
            requestBody.setIdent("2");
            requestBody.setId(lakeId);
            // Guests ("youke") have no userInfo and send an empty user id, as NearbyLakeFragment does.
            if (!SharePreUtils.getStringValue(this, "tag", "").equals("youke")) {
                requestBody.setUserId(ThisApp.userInfo.getUuid());
            } else {
                requestBody.setUserId("");
            }
            requestBody.setStart(start);
            requestBody.setCount(count);

            Observable<PostsListResponse> observable = netService.getPosts(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(requestBody)));
            BaseCallback<PostsListResponse> callback = new BaseCallback<PostsListResponse>() {
                @Override
                public void onNext(PostsListResponse response) {
                    // The comment count label shows this server total, not the number of posts
                    // loaded so far.
                    countsize = response.getCount();
                    Log.i("countsize", "countsize=" + countsize + ",json=" + new Gson().toJson(response));
                    if (isLoadMore) {
                        // Appends to the list the current adapter already holds.
                        lists.addAll(response.getLists());
                    } else {
                        // On a fresh load the list, adapter and layout manager are all recreated.
                        // The layout manager's canScrollVertically returns false, so the
                        // RecyclerView never scrolls on its own.
                        lists = response.getLists();
                        adapter = new PostsRVAdapter(getMContext(), lists);
                        rvComment.setLayoutManager(new LinearLayoutManager(getMContext()) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rvComment.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    tvCommentCnt.setText(countsize + "");
                }

                @Override
                public void onError(@Nullable Throwable e) {
                    // On failure only a toast is shown; the list and the count keep their previous
                    // values.
                    Toast.makeText(LakeDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            };
            RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
        }
    }

    /**
     * Inflates the pull header and stores its progress bar, text and arrow in fields for the pull
     * listener; it starts as a downward arrow with the spinner hidden.
     */
    private View createHeaderView() {

        View headerView = LayoutInflater.from(refres.getContext())
                .inflate(R.layout.layout_head, null);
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
     * Same as the header, for the push-to-load footer whose views the load-more listener updates.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(refres.getContext())
                .inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView
                .findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView
                .findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.jianjie, R.id.iv_flag, R.id.ll_publish, R.id.iv_more})
    public void onViewClicked(View view) {
        // A tag of "youke" marks a guest; guests are sent to LoginActivity instead of the flag and
        // publish screens.
        String tag = SharePreUtils.getStringValue(this, "tag", "");
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.jianjie:
            case R.id.iv_more:
                // Toggles only when the text is too wide for one line; the selected state records
                // whether it is expanded, and expanded shows up to 10 lines.
                if (isOverFlowed(jianjie)) {
                    if (jianjie.isSelected()) {
                        jianjie.setSelected(false);
                        jianjie.setMaxLines(1);
                    } else {
                        jianjie.setMaxLines(10);
                        jianjie.setSelected(true);
                    }
                }
                break;

            case R.id.iv_flag:
                if (!tag.equals("youke")) {
                    Intent intent = new Intent(this, CommitLocationActivity.class);
                    intent.putExtra("flag", "Lakedetail");
                    intent.putExtra("lakeId", lakeId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.ll_publish:
                if (!tag.equals("youke")) {
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("lakeId", lakeId);
                    // Passes 2 as the ident, the same value LoadData sends as "2" in its request.
                    intent.putExtra("ident", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }

    // 判断textview文本内容是否超过一行
    public static boolean isOverFlowed(TextView tv) {
        // Compares the whole text's width, measured as a single line, against the content width.
        // Example: a 300 px view with 10 px padding on each side leaves 280, so text measuring 350
        // returns true. Before layout getWidth is 0, so any non-empty text counts as overflowing.
        int width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint paint = tv.getPaint();
        float w = paint.measureText(tv.getText().toString());
        if (w > width) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Otto delivers AddCommentEvent posts here while the activity is registered on AppBus.
     */
    @Subscribe
    public void onAddComment(AddCommentEvent event) {

    }

    private class JsInterface {
        @JavascriptInterface
        public String helloJs() {
            return fid;
        }
    }
}
