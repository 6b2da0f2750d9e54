/*
 * Shows one lake-scenery post with its picture, poster, location, description, like and comment
 * counts, and a paged list of comments below it. The post uuid, picture path and description
 * arrive as intent extras and are sent with every showInfo request made by LoadData. Each reply
 * fills the header views from its first bean and then either replaces or extends the comment list.
 * Pull to refresh fetches the first FIX_COUNT comments, and push to load works out the next page
 * from the total count and the comments held. Clicks toggle the description, open the publish
 * screen or send a like.
 */
package com.syvania.zhhp.ui.home.game;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.ui.home.volunteer.PostsRVAdapter;
import com.syvania.zhhp.ui.home.volunteer.PublishActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.PreviewImgActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class SceneryDetailActivity extends BaseActivity {
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.imageView)
    ImageView image_View;
    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_weidu)
    TextView tv_weidu;
    @BindView(R.id.tv_jindu)
    TextView tv_jindu;
    @BindView(R.id.tv_shouji)
    TextView tv_shouji;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_jianjie)
    TextView tv_jianjie;
    @BindView(R.id.tv_new_comment)
    TextView tv_new_comment;
    @BindView(R.id.refres)
    SuperSwipeRefreshLayout refres;
    @BindView(R.id.comment_recycler)
    RecyclerView myrecycler;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.iv_isgood)
    ImageView iv_isgood;
    @BindView(R.id.comments)
    TextView comments;

    /**
     * Page size of comment requests.
     */
    private static final int FIX_COUNT = 10;
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    private PostsRVAdapter adapter;
    /**
     * Total comment count from the last reply. Load more compares it with commentList's size to
     * choose the next page.
     */
    private int countsize;
    /**
     * Starts as the intent extra and is sent in each request. Each reply that has pictures
     * replaces it with its first picture.
     */
    private String url;
    /**
     * Set true when a push-to-load starts and false on refresh, and LoadData's reply appends only
     * while it is true. A load more does not reset it, so it stays true until the next refresh.
     */
    private boolean isLoadMore = false;
    private String uuid;
    private String message;
    /**
     * Info beans of the latest reply, with element 0 being the post itself. It stays empty until
     * the first reply, so before then a like tap sends nothing.
     */
    private List<PostsListResponse.InfoBean> lists = new ArrayList<>();
    private List<PostsListResponse.ListsBean> commentList = new ArrayList<>();
    /**
     * Every picture path of the post with brackets stripped, handed to the image preview.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Like state from the latest reply: 0 means not liked, and any other value shows as liked.
     */
    private int status;

    /**
     * No presenter: this screen calls the network service directly.
     */
    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scenery_detail;
    }

    /**
     * Extras are read before the LoadData call at the end, since that request sends them. The
     * header and footer are built before the listeners are attached because the listeners use the
     * fields those builders assign.
     */
    @Override
    protected void initEventAndData() {
        CommonUtils.initToolbar(this, rlAppBar);
        tvToolbar.setText("湖景详情");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        uuid = intent.getStringExtra("uuid");
        message = intent.getStringExtra("message");

        refres.setHeaderView(createHeaderView());
        refres.setFooterView(createFooterView());
        refres.setTargetScrollWithLayout(true);
        refres.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The reload starts only after a fixed 2 second delay, and the spinner is hidden
                // then, before the reply comes. Clearing isLoadMore makes the reply replace the
                // comment list rather than append to it.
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
                // The arrow turns 180 degrees once releasing will trigger a refresh.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        refres.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i("onLoadMore", "onLoadMore..........");
                isLoadMore = true;
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With countsize 25 and 10 comments held, leftNum is 15, so 10 are
                        // requested from offset 10. With 20 held, leftNum is 5 and 5 are
                        // requested. With 25 held, only the toast appears.
                        int leftNum = countsize - commentList.size();
                        if (leftNum >= FIX_COUNT) {
                            LoadData(commentList.size(), FIX_COUNT);
                        } else if (leftNum > 0 && leftNum < FIX_COUNT) {
                            LoadData(commentList.size(), leftNum);
                        } else {
                            Toast.makeText(SceneryDetailActivity.this, "没有更多了", Toast.LENGTH_LONG).show();
                        }

                        // The footer and load-more state are reset as soon as the request is sent,
                        // not when its reply arrives.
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
                // Rotations are the reverse of the header's: 0 when releasing will load and 180
                // otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
        LoadData(0, FIX_COUNT);
    }
    /**
     * 请求网络数据
     *
     * @param start
     * @param count
     */
    private void LoadData(int start, int count) {
        // Posts a JSON body with the user, ident 3, the post's message and url, its uuid as
        // showId, and the comment window start and count.
        NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ThisApp.userInfo.getUuid());
        map.put("ident", 3);
        map.put("message", message);
        map.put("url", url);
        map.put("start", start);
        map.put("count", count);
        map.put("showId", uuid);

        Observable<PostsListResponse> observable = netService.showInfo(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
        BaseCallback<PostsListResponse> callback = new BaseCallback<PostsListResponse>() {
            @Override
            public void onNext(PostsListResponse response) {
                countsize = response.getCount();
                Log.i("fffzcx", "json=" + new Gson().toJson(response) + "count=" + countsize);
                lists = response.getInfo();
                // The reply must hold at least one info bean, since element 0 fills every header
                // view below.
                final PostsListResponse.InfoBean infoBean = lists.get(0);
                // With no pictures, url and urls keep their earlier values. Otherwise url becomes
                // the first picture and urls is rebuilt from every entry with brackets stripped.
                if (!TextUtils.isEmpty(infoBean.getPicture())) {
                    String[] split = infoBean.getPicture().split(",");
                    url = split[0].replaceAll("[\\[\\]]", "");
                    urls.clear();
                    for (int i = 0; i < split.length; i++) {
                        urls.add(split[i].replaceAll("[\\[\\]]", ""));
                    }
                }
                Glide.with(SceneryDetailActivity.this).load(NetConfig.baseUrl + url).into(image_View);
                // The listener reads the urls field when tapped, so it previews the latest list,
                // starting at index 0.
                image_View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailintent = new Intent(SceneryDetailActivity.this, PreviewImgActivity.class);
                        detailintent.putStringArrayListExtra("picturePathArray",urls);
                        detailintent.putExtra("networkPicture", true);
                        detailintent.putExtra("position", 0);
                        startActivity(detailintent);
                    }
                });
                Glide.with(SceneryDetailActivity.this).load(NetConfig.baseUrl + infoBean.getLOGO()).into(iv_logo);
                tv_address.setText(infoBean.getArea() + infoBean.getAddress());
                tv_nickname.setText(infoBean.getNICKNAME());
                tv_weidu.setText("x:" + infoBean.getCoordinate_x());
                tv_jindu.setText("y:" + infoBean.getCoordinate_y());
                tv_shouji.setText(infoBean.getFromat());
                tv_time.setText(infoBean.getCreateTime());
                // Each reply collapses the description to one line and clears selected, which
                // onViewClicked treats as the expanded state.
                tv_jianjie.setSelected(false);
                tv_jianjie.setMaxLines(1);
                tv_jianjie.setText(infoBean.getDescribeconent());
                goods.setText(infoBean.getGood()+"人赞过");
                comments.setText(infoBean.getCommentcount()+"人评论过");
                tv_new_comment.setText("最新评论(" + countsize + ")");

                // Parsed as a decimal integer: 0 shows the empty icon, and any other value shows
                // the filled one.
                status = Integer.parseInt(infoBean.getStatus());
                if (status == 0) {
                    iv_isgood.setImageResource(R.drawable.ic_good);
                } else {
                    iv_isgood.setImageResource(R.drawable.ic_good2);
                }

                // Load-more appends to the existing list. A refresh or first load (even one that
                // arrives after an early push) replaces the list and builds a new adapter.
                if (isLoadMore && adapter != null) {
                    commentList.addAll(response.getLists());
                } else {
                    commentList = response.getLists();
                    adapter = new PostsRVAdapter(getMContext(), commentList);
                    // Vertical scrolling is refused, so the RecyclerView does not scroll its
                    // comments by itself.
                    myrecycler.setLayoutManager(new LinearLayoutManager(getMContext()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    myrecycler.setAdapter(adapter);
                }
                // In the append branch this refreshes the adapter that already exists after
                // commentList grows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@Nullable Throwable e) {
                Toast.makeText(SceneryDetailActivity.this, "网络异常", Toast.LENGTH_LONG).show();
            }
        };

        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }

    /**
     * Inflates the pull header and stores its arrow, text and spinner in the fields the refresh
     * listener updates. It starts with the arrow shown and the spinner hidden.
     */
    private View createHeaderView() {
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
     * Inflates the push footer and stores its views in the fields the load-more listener updates.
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
     * Measures the whole text as one line, ignoring maxLines, against the view's width minus
     * horizontal padding. A width of 300 with padding 10 and 10 leaves 280, so text measuring 350
     * pixels overflows.
     */
    public static boolean isOverFlowed(TextView tv) {
        int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint textViewPaint = tv.getPaint();
        float textWidth = textViewPaint.measureText(tv.getText().toString());
        return textWidth > availableWidth;
    }

    /**
     * tv_new_comment is bound here but has no case below, so its clicks do nothing.
     */
    @OnClick({R.id.ibtn_toolbar_start, R.id.tv_new_comment, R.id.iv_more, R.id.tv_jianjie, R.id.ll_publish,R.id.iv_isgood})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.ll_publish:
                Intent intent = new Intent(SceneryDetailActivity.this, PublishActivity.class);
                // The post's uuid from the intent, so publishing needs no loaded response.
                intent.putExtra("showId", uuid);
                intent.putExtra("ident", 3);
                startActivity(intent);
                break;
            case R.id.iv_more:
            case R.id.tv_jianjie:
                // The toggle acts only when the text is wider than one line: selected marks the
                // expanded state of up to 10 lines, and a second tap collapses it to 1.
                if (isOverFlowed(tv_jianjie)) {
                    if (tv_jianjie.isSelected()) {
                        tv_jianjie.setSelected(false);
                        tv_jianjie.setMaxLines(1);
                    } else {
                        tv_jianjie.setMaxLines(10);
                        tv_jianjie.setSelected(true);
                    }
                }
                break;
            case R.id.iv_isgood:
                // A like is sent only once the post has loaded and while its status is 0. ident is
                // sent as the string "3" because this map holds strings.
                if(status==0 && lists.size() > 0){
                    NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                    final PostsListResponse.InfoBean infoBean = lists.get(0);
                    Map<String, String> map = new HashMap<>();
                    map.put("fk_uuid", infoBean.getUuid());
                    map.put("userId", ThisApp.userInfo.getUuid());
                    map.put("ident","3");
                    Log.i("fk_uuid", "fk_uuid=" + infoBean.getUuid()+",usreid="+ ThisApp.userInfo.getUuid());
                    Observable<RegisterResponse> observable = netService.uptGood(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onNext(RegisterResponse response) {
                            // On success the icon, status and the cached bean are updated locally,
                            // without reloading.
                            iv_isgood.setImageResource(R.drawable.ic_good2);
                            status = 1;
                            infoBean.setStatus("1");
                            infoBean.setGood(infoBean.getGood()+1);
                        }
                        // A failure only shows a toast, and status stays 0, so the next tap sends
                        // the like again.
                        @Override
                        public void onError(@Nullable Throwable e) {
                            Toast.makeText(SceneryDetailActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
                }
                break;


        }
    }
}
