/*
 * Binds nearby-lake entries into list rows and handles two kinds of taps. Each bind fills text,
 * image and a collect icon from one entry. Tapping the collect count sends a collection request
 * for that lake; on success the entry's status and count flip and the row is rebound. When the
 * stored tag is "youke", the login screen opens instead. Tapping elsewhere on a row opens the
 * lake's detail screen, passing its id, name, area and other fields.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.request.AddCollectionRequest;
import com.syvania.zhhp.net.response.LakeNearbyResponse;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class NearbyLakeRVAdapter extends RecyclerView.Adapter<NearbyLakeRVAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference; it may be null, which getItemCount treats as empty.
     */
    private List<LakeNearbyResponse.ListBean> list;
    private Activity context;
    /**
     * Holds the status of whichever entry was bound last and is overwritten on every bind; the
     * click handler reads the entry's own status instead.
     */
    private  int Status;
    public NearbyLakeRVAdapter(Activity context, List<LakeNearbyResponse.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_lake, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LakeNearbyResponse.ListBean entity = list.get(position);
            Status=entity.getStatus();
        // Throws NumberFormatException if attentioncount is not a whole number, for example empty
        // or null.
        final int collectCnt = Integer.parseInt(entity.getAttentioncount());
        final int lakeId = entity.getId();
        Log.i("lakcceId","lakeId2="+lakeId);
        Log.i("statuszccx","status="+Status+",name="+entity.getName());
        // Only statuses 1 and 0 set the icon; any other value leaves whatever drawable a recycled
        // holder had before.
        if (Status==1) {
            holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect2), null, null, null);
        }
        if (Status==0) {
            holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect), null, null, null);
        }
        // Appending "" turns the int into text, so setText takes it as a string and not as a
        // resource id.
        holder.tvCollectCnt.setText(collectCnt + "");
        holder.tvLakeName.setText(entity.getName());
        holder.tvLakeIntro.setText(entity.getRemark());
        holder.tvCommentCnt.setText(entity.getCommentcount());
        holder.tvSquare.setText("湖泊面积:" + entity.getSquare() + "k㎡");
        // The entry's image path is appended to NetConfig.baseUrl; the placeholder shows while the
        // image loads.
        Glide.with(context).load(NetConfig.baseUrl + entity.getListpicture()).placeholder(R.drawable.nearby_lake).into(holder.ivLakeImg);
        // A new listener replaces the old one on every bind, so it acts on the entry and position
        // most recently bound to this holder.
        holder.tvCollectCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored "tag" is "youke", no request is sent and the login screen opens
                // instead.
                if (!SharePreUtils.getStringValue(context, "tag", "").equals("youke")) {
                        final String userId = ThisApp.userInfo.getUuid();
                    // Status is read from the entity at tap time, so it reflects any earlier
                    // successful toggle.
                    int status = entity.getStatus();
                    // Taps that CommonUtils treats as too quick a repeat are dropped.
                    if (!CommonUtils.isFastDoubleClick()) {
                        // Status 0: on success the icon switches to collect2, the status becomes 1
                        // and the count goes up by one, for example "12" to "13".
                        if (status ==0) {
                            NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                            AddCollectionRequest addCollectionRequest = new AddCollectionRequest();
                            addCollectionRequest.setUserId(userId);
                            addCollectionRequest.setLakeId(lakeId);
                            addCollectionRequest.setMark(2);
                            Observable<RegisterResponse> obs = service.addCollection(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(addCollectionRequest)));
                            BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                                @Override
                                public void onNext(RegisterResponse registerResponse) {
                                    Log.i("statuszccx","count="+collectCnt);
                                        holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect2), null, null, null);
                                        entity.setStatus(1);
                                        // The count is re-read from the entity rather than from
                                        // collectCnt, so it builds on any earlier change.
                                        entity.setAttentioncount((Integer.parseInt(entity.getAttentioncount()) + 1) + "");
                                        // Rebinding the row reads the updated entity, so icon and
                                        // count stay in step with it. position is the one captured
                                        // at bind time.
                                        notifyItemChanged( position);
                                }

                                // A failed request changes nothing: icon, status and count stay as
                                // they were.
                                @Override
                                public void onError(@Nullable Throwable e) {

                                }
                            };
                            RetrofitHolder.INSTANCE.toSubscribe(obs, callback);
                        }
                        // Status 1 reverses the above: icon back to collect, status 0 and the
                        // count down by one, for example "13" to "12".
                        if (status ==1) {
                            NetService service = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                            AddCollectionRequest addCollectionRequest = new AddCollectionRequest();
                            addCollectionRequest.setUserId(userId);
                            addCollectionRequest.setLakeId(lakeId);
                            addCollectionRequest.setMark(2);
                            Observable<RegisterResponse> obs = service.addCollection(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(addCollectionRequest)));
                            BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                                @Override
                                public void onNext(RegisterResponse registerResponse) {
                                    Log.i("statuszccx","status2="+Status);
                                        holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect), null, null, null);
                                        entity.setStatus(0);
                                        entity.setAttentioncount((Integer.parseInt(entity.getAttentioncount()) - 1) + "");
                                        notifyItemChanged( position);
                                }

                                @Override
                                public void onError(@Nullable Throwable e) {

                                }
                            };
                            RetrofitHolder.INSTANCE.toSubscribe(obs, callback);
                        }
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_lake_img)
        ImageView ivLakeImg;
        @BindView(R.id.tv_lake_name)
        TextView tvLakeName;
        @BindView(R.id.tv_lake_intro)
        TextView tvLakeIntro;
        @BindView(R.id.tv_collect_cnt)
        TextView tvCollectCnt;
        @BindView(R.id.tv_comment_cnt)
        TextView tvCommentCnt;
        @BindView(R.id.tv_square)
        TextView tvSquare;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the six view fields through this holder's binding class.
            ButterKnife.bind(this, itemView);
            // One listener per holder; the position is looked up at tap time, so it follows moves
            // and insertions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or is not laid out yet, so the
                    // tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Extras carried to the detail screen: lakeId, lakeName, square, lakeAddress
                    // (taken from the entry's area), fid and remark.
                    Intent intent = new Intent(context, LakeDetailActivity.class);
                    LakeNearbyResponse.ListBean bean = list.get(getAdapterPosition());
                    intent.putExtra("lakeId", bean.getId());
                    intent.putExtra("lakeName", bean.getName());
                    intent.putExtra("square", bean.getSquare());
                    intent.putExtra("lakeAddress", bean.getArea());
                    intent.putExtra("fid",bean.getFid());
                    intent.putExtra("remark",bean.getRemark());
                    context.startActivity(intent);
                }
            });

        }

    }
}
