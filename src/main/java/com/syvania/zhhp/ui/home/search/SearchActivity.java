/*
 * Screen where the user types a lake name into the toolbar and sees the matching lakes below it.
 * initEventAndData turns the toolbar into a back button, a text field and a search button, and it
 * routes the keyboard's editor action to search. It also creates the result list once and hands it
 * to LakeSearchRVAdapter. search posts the keyword as JSON to the lake search service. On a
 * success code it replaces the list contents in place and notifies the adapter, which sees the new
 * results through the shared reference.
 */
package com.syvania.zhhp.ui.home.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.mvp.utils.LoadingView;
import com.syvania.zhhp.R;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.SearchLakesRequest;
import com.syvania.zhhp.net.response.LakesSearchResponse;
import com.syvania.zhhp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.ibtn_toolbar_end)
    ImageButton ibtnToolbarEnd;
    @BindView(R.id.et_toolbar)
    EditText etToolbar;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    private List<LakesSearchResponse.InfoBean> list;
    private LakeSearchRVAdapter adapter;


    /**
     * No presenter is used; search calls the network service directly from the activity.
     */
    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initEventAndData() {
        CommonUtils.initToolbar(this, rlAppBar);

        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        ibtnToolbarEnd.setVisibility(View.VISIBLE);
        ibtnToolbarEnd.setImageResource(R.drawable.btn_search);
        etToolbar.setVisibility(View.VISIBLE);

        // Any editor action, whatever its actionId or key event, starts a search and is reported
        // as handled.
        etToolbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(etToolbar.getText().toString());
                return true;
            }
        });

        // The list is created once here and afterwards only cleared and filled, never replaced, so
        // the adapter's reference stays valid for every later search.
        list = new ArrayList<>();
        adapter = new LakeSearchRVAdapter(this, list);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(adapter);
    }

    /**
     * Both toolbar buttons arrive here, and the switch chooses the action by view id.
     */
    @OnClick({R.id.ibtn_toolbar_end, R.id.ibtn_toolbar_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_end:
                search(etToolbar.getText().toString());
                break;
            case R.id.ibtn_toolbar_start:
                finish();
                break;
        }
    }

    private void search(String keyword) {
        // An empty keyword only shows a prompt toast and sends no request; text made only of
        // spaces is not empty and is sent.
        if (keyword.isEmpty()) {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.closeSoftInput(this);
            // A NetService is created from RetrofitHolder on each search.
            NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance())
                    .create(NetService.class);
            SearchLakesRequest requestBody = new SearchLakesRequest();
            requestBody.setName(keyword);
            // The body is the Gson JSON of a SearchLakesRequest that carries only the name, sent
            // with RetrofitHolder's media type.
            Observable<LakesSearchResponse> observable = netService.searchLakes(RequestBody.
                    create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(requestBody)));
            BaseCallback<LakesSearchResponse> callback = new BaseCallback<LakesSearchResponse>
                    (SearchActivity.this) {
                @Override
                public void onNext(LakesSearchResponse response) {
                    // Both onNext and onError dismiss the loading view first, so it closes
                    // whatever the outcome.
                    LoadingView.dismiss();
                    if (response != null) {
                        // Only the code "00" counts as success; any other code shows the server's
                        // msg and leaves the earlier results on screen.
                        if (response.getCode().equals("00")) {
                            // The list is cleared before the empty check, so a search with no
                            // matches also removes the previous results and then shows a toast.
                            list.clear();
                            if (response.getInfo().isEmpty()) {
                                Toast.makeText(SearchActivity.this, "未查找到相关湖泊", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                list.addAll(response.getInfo());
                            }
                            // One full refresh covers both the filled and the emptied list.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(SearchActivity.this, response.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(SearchActivity.this, "搜索失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public void onError(@Nullable Throwable e) {
                    LoadingView.dismiss();
                    Toast.makeText(SearchActivity.this, "搜索失败", Toast.LENGTH_SHORT)
                            .show();
                }
            };
            // This starts the request; the result comes back through onNext or onError above.
            RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
        }
    }
}
