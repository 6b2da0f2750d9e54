/*
 * Shows a pull-to-refresh, push-to-load-more list of posts for the category passed in as the "tag"
 * argument, and lets the user open the publish screen. initEventAndData wires the header and
 * footer views, registers with the event bus and loads the first page. LoadData sends the request
 * and either replaces or extends the shared lists field, depending on isLoadMore, which the pull
 * and push listeners set before their delayed loads. countsize, updated by each response, bounds
 * how many rows load-more asks for. flag, read inside LoadData, decides whether a click on the
 * publish area opens PublishActivity or LoginActivity.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.AddCommentEvent;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.PostsListRequest;
import com.syvania.zhhp.net.response.PostsListResponse;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.SharePreUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class VolunteerFragment extends BaseFragment<VolunteerPresenter> implements VolunteerContract.View {
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;

    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    /**
     * Page size for requests.
     */
    private static final int FIX_COUNT = 10;
    /**
     * Counts calls to onResume; only the second and later ones reload the list.
     */
    private int numb = 0;
    /**
     * Category id from the arguments, sent as the request's ident and passed to PublishActivity;
     * it stays 0 when no arguments are given.
     */
    private int tag;
    /**
     * Login kind read from shared preferences on each load; it is null until LoadData has run
     * once, so onViewClicked depends on a load having started first.
     */
    private String flag;
    private String uuid;
    /**
     * Total number of posts reported by the last response; load-more compares it with lists.size()
     * to size the next page.
     */
    private int countsize;
    /**
     * Set true by push-to-load-more and false by pull-to-refresh; LoadData appends the page when
     * it is true and replaces the list otherwise.
     */
    private boolean isLoadMore = false;                 //是否正在上拉加载

    /**
     * The adapter is given this object itself, so the field is reassigned only together with
     * building a new adapter.
     */
    List<PostsListResponse.ListsBean> lists = new ArrayList<>(); //帖子列表

    @BindView(R.id.rv_posts)
    RecyclerView rvPosts;
    @BindView(R.id.refres)
    SuperSwipeRefreshLayout refres;
    private PostsRVAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getInt("tag");
            Log.i("zcxtag", "tag=" + tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("zcxonResumetag", "onResume=");
        numb++;
        // On the first resume numb becomes 1 and nothing happens; from the second on, the list is
        // emptied and the first page is fetched again.
        if (numb > 1) {
            lists.clear();
            // The adapter shows this same list, so it is told at once that the rows are gone.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            LoadData(0, FIX_COUNT);
        }
    }

    @Nullable
    @Override
    protected VolunteerPresenter getPresenter() {
        // No presenter is returned; posts are fetched directly in LoadData.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_volunteer;
    }

    @Override
    protected void initEventAndData() {
        // Pairs with the unregister in onDestroyView, so the bus holds the fragment only while its
        // view exists.
        AppBus.getInstance().register(this);

        // Creating the header and footer assigns the progress bar, text and image fields that the
        // listeners below update, so these calls must come before any pull or push.
        refres.setHeaderView(createHeaderView());
        refres.setFooterView(createFooterView());
        refres.setTargetScrollWithLayout(true);
        refres.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // After a 2-second delay the header spinner is hidden, isLoadMore is cleared so
                // the response replaces the list, and the first page is requested again.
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
                // The arrow turns 180 degrees once the pull is far enough that releasing would
                // refresh.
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
                        // Example: countsize 25 with 20 rows shown gives leftNum 5, so
                        // LoadData(20, 5) runs; with 10 shown it is 15 and a full page
                        // LoadData(10, 10) is asked for; 0 or less only shows the no-more toast.
                        int leftNum = countsize - lists.size();   //剩余条数
                        if (leftNum >= FIX_COUNT) {
                            LoadData(lists.size(), FIX_COUNT);
                        } else if (leftNum > 0 && leftNum < FIX_COUNT) {
                            LoadData(lists.size(), leftNum);
                        } else {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_LONG).show();
                        }

                        // The footer is reset here, in the same runnable and on every branch, not
                        // in the response callback.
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
                // Unlike the header, the arrow sits at 0 when releasing would load and flips to
                // 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });

        // First page: offset 0 and FIX_COUNT rows, with isLoadMore still false so the response
        // replaces the list.
        LoadData(0, FIX_COUNT);
    }

    @Override
    public void onDestroyView() {
        AppBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Builds a PostsListRequest for category tag with the given offset and count, and posts it as
     * JSON through a new NetService. On success it merges the page into lists. A failure only
     * shows a toast and leaves the list as it was.
     */
    private void LoadData(int start, int count) {
        NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance())
                .create(NetService.class);

        // visitors ("youke") are sent without a user id
        flag = SharePreUtils.getStringValue(getMContext(), "tag", "");
        if (!flag.equals("youke")) {
            uuid = ThisApp.userInfo.getUuid();
        } else {
            uuid = "";
        }
        PostsListRequest request = new PostsListRequest();
        request.setIdent(String.valueOf(tag));
        request.setStart(start);
        request.setCount(count);
        request.setUserId(uuid);

        Observable<PostsListResponse> observable = netService.getPosts(
                RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(request)));
        BaseCallback<PostsListResponse> callback = new BaseCallback<PostsListResponse>() {
            @Override
            public void onNext(PostsListResponse postsListResponse) {
                // countsize is overwritten on each successful page, so load-more works from the
                // latest total.
                countsize = postsListResponse.getCount();
                if (isLoadMore) {
                    lists.addAll(postsListResponse.getLists());
                } else {
                    // After replacement the old adapter would still hold the previous list object,
                    // so a new layout manager and adapter are built around the new one.
                    lists = postsListResponse.getLists();
                    rvPosts.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter = new PostsRVAdapter(mContext, lists);
                    rvPosts.setAdapter(adapter);
                }
                // In append mode the existing adapter already holds lists, so notifying it is
                // enough to show the added rows.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(@Nullable Throwable e) {
                Toast.makeText(mContext, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }


    @Override
    public void gotData(PostsListResponse postsResponse) {

    }

    @Override
    public void gotDataFail(String prompt) {
        Toast.makeText(mContext, prompt, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void refresh(AddCommentEvent event) {
    }

    private View createHeaderView() {
        // Inflated with no parent and handed to the refresh layout by setHeaderView; its child
        // views become the header fields that the pull listener changes.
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

    @OnClick(R.id.ll_publish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_publish:

                // flag is the value read by the latest LoadData, so a visitor is sent to
                // LoginActivity instead of the publish screen.
                if (!flag.equals("youke")) {
                    Intent intent = new Intent(mContext, PublishActivity.class);
                    // PublishActivity receives an empty lakeId and the category tag as ident.
                    intent.putExtra("lakeId", "");
                    intent.putExtra("ident", tag);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getMContext(), LoginActivity.class));
                }
        }
    }
}
