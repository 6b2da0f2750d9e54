/*
 * Shows a user's lake footprints: an HTML game page loaded from the app's assets reports a
 * selection through a JavaScript bridge. The activity then fetches the user's track list and lays
 * it out as a fixed grid of sixteen tiles. Control runs from initView, which loads the page and
 * registers JsInterface, to trackJs, which stores the chosen fid and calls LoadData. The location
 * text posts that fid to the add endpoint, and the delete text asks the server to remove the
 * user's tracks; each of these paths, like LoadData, rebuilds the adapter from its reply. The
 * fields list, number and fid are shared across these callbacks, so a location request carries a
 * fid only after the page has called trackJs.
 */
package com.syvania.zhhp.ui.home.game;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.BaseWebViewClient;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.net.response.TrackResponse;
import com.syvania.zhhp.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

/**
 * Hosts both the web page and the grid; with no presenter, every request is built and subscribed
 * directly in this class.
 */
public class TrackActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_delte)
    TextView tv_delte;
    @BindView(R.id.tv_track_count)
    TextView tv_track_count;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.ibtn_toolbar_end)
    ImageButton ibtnToolbarEnd;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Latest track list from a reply; LoadData and loadLocation replace it, while delete clears it
     * in place, which also empties the list held by the current adapter because both share the
     * reference.
     */
    private List<TrackResponse.ListBean> list = new ArrayList<>();
    private TrackAdapter trackAdapter;
    /**
     * Track number taken from the first list entry; the adapter uses it to choose the one tile
     * that shows a lake image, and it stays null until a non-empty list arrives and becomes null
     * again after a delete.
     */
    private String number;
    /**
     * Lake id set only by trackJs and read only by loadLocation, so the order of those two calls
     * matters.
     */
    private String fid;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // Returning null attaches no presenter; requests go straight through NetService below.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_track;
    }

    @Override
    protected void initEventAndData() {

        initView();
    }

    private void initView() {

        CommonUtils.initToolbar(this, rlAppBar);
        tvToolbar.setText("足迹");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        ibtnToolbarEnd.setVisibility(View.VISIBLE);
        ibtnToolbarEnd.setImageResource(R.drawable.help);

        // JavaScript must be enabled, otherwise the page could never call the trackJs bridge
        // registered below.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webview.setWebViewClient(new BaseWebViewClient());
        webview.loadUrl("file:///android_asset/game.html");
        // Exposes JsInterface to the page's scripts as the global object android, so the page
        // calls android.trackJs with its selection string.
        webview.addJavascriptInterface(new JsInterface(), "android");
    }

    /**
     * Posts only userId as a JSON body to tracklist and rebuilds the grid from the reply.
     */
    private void LoadData() {
        NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ThisApp.userInfo.getUuid());
        Observable<TrackResponse> observable = service.tracklist(RequestBody.create(
                RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(params)));
        BaseCallback<TrackResponse> callback = new BaseCallback<TrackResponse>() {
            @Override
            public void onError(@Nullable Throwable throwable) {
                // Failures are only logged; the grid keeps whatever it showed before.
                Log.i("trackResponse", "cw=");
            }

            @Override
            public void onNext(TrackResponse trackResponse) {
                Log.i("trackResponse", "trackResponse=" + new Gson().toJson(trackResponse));
                list = trackResponse.getList();
                Log.i("trackResponse", "list=" + list.size());

                // The count text and number change only when entries come back, so a reply with
                // three entries gives a message counting 3 lakes, while an empty reply keeps the
                // previous text and number.
                if (list.size() > 0) {
                    number = list.get(0).getNUMBER();
                    int size = list.size();
                    tv_track_count.setText("您现在已经在" + size + "个湖泊留下足迹了");
                }
                trackAdapter = new TrackAdapter(list, number);
                // Four columns over the adapter's sixteen items give a four-by-four grid.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(TrackActivity.this, 4);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recycler.setLayoutManager(gridLayoutManager);
                recycler.setAdapter(trackAdapter);
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }

    /**
     * Routes the back and help buttons and the location and delete texts; only these four ids are
     * bound to this handler.
     */
    @OnClick({R.id.ibtn_toolbar_start, R.id.tv_location, R.id.tv_delte, R.id.ibtn_toolbar_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                finish();
                break;
            case R.id.tv_location:
                loadLocation();
                break;
            case R.id.ibtn_toolbar_end:
                Intent intent = new Intent(TrackActivity.this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_delte:
                delete();
                break;
        }
    }

    /**
     * Sends userId plus the fid stored by trackJs to the add endpoint, then redraws the grid from
     * the list in the reply.
     */
    private void loadLocation() {
        NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ThisApp.userInfo.getUuid());
        params.put("fid", fid);
        Observable<TrackResponse> observable = service.add(RequestBody.create(
                RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(params)));
        BaseCallback<TrackResponse> callback = new BaseCallback<TrackResponse>() {
            @Override
            public void onError(@Nullable Throwable throwable) {
                Toast.makeText(TrackActivity.this, "网络异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(TrackResponse trackResponse) {
                Log.i("trackResponse", "trackResponse2=" + new Gson().toJson(trackResponse));
                // A code of "01" shows the server's message, but the list is still read and the
                // grid rebuilt whatever the code.
                if (trackResponse.getCode().equals("01")) {
                    Toast.makeText(TrackActivity.this, trackResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
                list = trackResponse.getList();
                // Unlike LoadData, this path leaves the count text unchanged.
                if (list.size() > 0) {
                    number = list.get(0).getNUMBER();
                }
                Log.i("trackResponse", "number=" + number);
                trackAdapter = new TrackAdapter(list, number);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(TrackActivity.this, 4);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recycler.setLayoutManager(gridLayoutManager);
                recycler.setAdapter(trackAdapter);
                trackAdapter.notifyDataSetChanged();
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }

    /**
     * Asks deleteFormt to remove the user's tracks; nothing in the reply body is read.
     */
    private void delete() {
        NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ThisApp.userInfo.getUuid());
        Observable<RegisterResponse> observable = service.deleteFormt(RequestBody.create(
                RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(params)));
        BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
            @Override
            public void onError(@Nullable Throwable throwable) {
                Log.i("trackResponse", "失败");
            }

            @Override
            public void onNext(RegisterResponse response) {
                // Any successful reply resets local state: an empty list and a null number make
                // every tile fall back to the card back and lose its click listener.
                list.clear();
                number=null;
                tv_track_count.setText("您还没有留下足迹");
                trackAdapter = new TrackAdapter(list, number);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(TrackActivity.this, 4);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recycler.setLayoutManager(gridLayoutManager);
                recycler.setAdapter(trackAdapter);
                trackAdapter.notifyDataSetChanged();
            }
        };
        RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
    }

    /**
     * Always reports sixteen tiles whatever the list size; list and number only decide which tile
     * gets an image and whether tiles are clickable.
     */
    private class TrackAdapter extends RecyclerView.Adapter {

        private int drawable;
        private List<TrackResponse.ListBean> list;
        private String number;

        public TrackAdapter(List<TrackResponse.ListBean> list, String number) {
            this.list = list;
            this.number = number;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(TrackActivity.this).inflate(R.layout.item_imageview, parent, false);
            TrackViewHolder trackViewHolder = new TrackViewHolder(inflate);
            return trackViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
            // With no tracks or no track number every tile shows the card back and gets no click
            // listener, so tiles are only tappable once a number and a track are known.
            if (list == null || list.isEmpty() || TextUtils.isEmpty(number)) {
                trackViewHolder.image.setImageResource(R.drawable.img_track_backside);
            } else {
                // Every tile opens the detail of the first list entry, whatever its position.
                List<TrackResponse.ListBean.ListInfo> info = list.get(0).getInfo();
                // Only the tile at position number minus one gets its picture: number "3" sets
                // img_track_03 on position 2, and this branch sets no image on the other fifteen
                // positions.
                if (number.equals("1") && position == 0) {
                    drawable = R.drawable.img_track_01;
                    trackViewHolder.image.setImageResource(drawable);
                }
                if (number.equals("2") && position == 1) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_02);
                }
                if (number.equals("3") && position == 2) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_03);

                }
                if (number.equals("4") && position == 3) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_04);
                }
                if (number.equals("5") && position == 4) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_05);

                }
                if (number.equals("6") && position == 5) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_06);

                }
                if (number.equals("7") && position == 6) {
                    drawable = R.drawable.img_track_07;
                    trackViewHolder.image.setImageResource(drawable);
                }
                if (number.equals("8") && position == 7) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_08);

                }
                if (number.equals("9") && position == 8) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_09);
                }
                if (number.equals("10") && position == 9) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_10);

                }
                if (number.equals("11") && position == 10) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_11);

                }
                if (number.equals("12") && position == 11) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_12);

                }
                if (number.equals("13") && position == 12) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_13);

                }
                if (number.equals("14") && position == 13) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_14);

                }
                if (number.equals("15") && position == 14) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_15);

                }
                if (number.equals("16") && position == 15) {
                    trackViewHolder.image.setImageResource(R.drawable.img_track_16);

                }
                // The click passes the first entry's info list, cast to Serializable, and the
                // track number as extras to TrackDeliteActivity.
                trackViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TrackActivity.this, TrackDeliteActivity.class);
                        intent.putExtra("info", (Serializable) info);
                        intent.putExtra("number", number);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at sixteen, matching the sixteen numbered drawables above, and independent of
            // how many tracks the list holds.
            return 16;
        }

        private class TrackViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;

            public TrackViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Bridge object registered under the name android; the page can call only its annotated
     * methods.
     */
    class JsInterface {
        @JavascriptInterface //js接口需加注解，否则Android 4.2后无法被调用
        public void trackJs(String s) {
            Log.i("trackJs", "s=" + s);
            // Only the first comma-separated field is used: "a,b" gives fid "a", and a string
            // without a comma becomes the fid as a whole.
            String[] split = s.split(",");
            fid = split[0];
            Log.i("trackJs", "s=" + fid);
            // WebView runs bridge calls on its own background thread rather than the UI thread;
            // each call from the page starts a fresh tracklist request.
            LoadData();
        }
    }
}
