/*
 * Binds a list of lake-scenery entries into RecyclerView rows showing a picture, a location line
 * and a like count, with the poster's avatar and nickname on the first row only. Each bind stores
 * the row's bean as view tags, and the click listeners read the bean back from those tags. Tapping
 * the like label posts a like through Retrofit and, on success, updates the bean and rebinds the
 * row. Tapping the row opens SceneryDetailActivity with the entry's first picture path, uuid and
 * description.
 */
package com.syvania.zhhp.ui.home.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvania.mvp.base.BaseCallback;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.net.NetService;
import com.syvania.zhhp.net.response.LakeSceneryResponse;
import com.syvania.zhhp.net.response.RegisterResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

/**
 * The constructor keeps the caller's list itself, so the like handler's changes to its beans are
 * seen by the caller too.
 */
class LakeSceneryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LakeSceneryResponse.InfoBean> lists;

    public LakeSceneryAdapter(Context context, List<LakeSceneryResponse.InfoBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lake_img, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holders are recycled between positions, so each view set for one case must be reset in the
     * other.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final LakeSceneryResponse.InfoBean infoBean = lists.get(position);
        // Later rows hide the avatar and blank the nickname so that a recycled first-row holder
        // does not keep them.
        if (position == 0) {
            myViewHolder.iv_photo.setVisibility(View.VISIBLE);
            myViewHolder.tv_nickname.setText(infoBean.getNICKNAME());
            Glide.with(context).load(NetConfig.photoUrl + infoBean.getLOGO()).placeholder(R.drawable.img_avator_default).into(myViewHolder.iv_photo);
            Log.i("lpo", "logo=" + infoBean.getLOGO());
        } else {
            myViewHolder.iv_photo.setVisibility(View.GONE);
            myViewHolder.tv_nickname.setText("");
        }
        // status is parsed as a decimal integer: 0 shows the empty like icon and 1 the filled one,
        // and any other value leaves the icon the recycled holder last had.
        int status = Integer.parseInt(infoBean.getStatus());
        if (status == 0) {
            myViewHolder.tv_givegood.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.ic_good),null,null,null);
        }
        if (status == 1) {
            myViewHolder.tv_givegood.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.ic_good2),null,null,null);
        }
        //获取省份,城市 赋值
        myViewHolder.tv_lakename.setText(infoBean.getArea() + infoBean.getAddress());
        myViewHolder.tv_givegood.setText(infoBean.getGood() + "");

        // picture is a comma-separated list in brackets, and only its first entry is shown:
        // "[a.jpg,b.jpg]" splits into "[a.jpg" and "b.jpg]", and stripping brackets gives "a.jpg".
        // When picture is empty, url stays null.
        String picture = infoBean.getPicture();
        String pictureUrl = null;
        if (!TextUtils.isEmpty(picture)) {
            String[] split = picture.split(",");
            pictureUrl = split[0].replaceAll("[\\[\\]]", "");
        }
        final String url = pictureUrl;
        Glide.with(context).load(NetConfig.baseUrl + url).placeholder(R.drawable.nearby_lake).into(myViewHolder.iv_picture);
        // Both tags hold the bean bound now, so the listeners below act on this holder's current
        // entry.
        myViewHolder.itemView.setTag(R.id.item_pos, infoBean);
        myViewHolder.tv_givegood.setTag(R.id.column_name,infoBean);
        myViewHolder.tv_givegood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LakeSceneryResponse.InfoBean info = (LakeSceneryResponse.InfoBean) myViewHolder.tv_givegood.getTag(R.id.column_name);
                int status = Integer.parseInt(info.getStatus());
                // A like is sent only while the entry's status is 0, so taps on a liked entry are
                // ignored.
                if (status == 0) {
                    NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("fk_uuid", info.getUuid());
                    map.put("userId", ThisApp.userInfo.getUuid());
                    Log.i("fk_uuid", "fk_uuid=" + info.getUuid());
                    // Gson turns the map into a JSON object holding the entry uuid and the
                    // logged-in user's uuid.
                    Observable<RegisterResponse> observable = netService.uptGood(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(map)));
                    BaseCallback<RegisterResponse> callback = new BaseCallback<RegisterResponse>() {
                        @Override
                        public void onNext(RegisterResponse response) {
                          myViewHolder.tv_givegood.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.ic_good2),null,null,null);
                            info.setStatus("1");
                            info.setGood(info.getGood() + 1);
                            // Rebinds the row at the position captured at bind time, which redraws
                            // the icon and count from the updated bean.
                            notifyItemChanged(position);
                        }
                        @Override
                        public void onError(@Nullable Throwable e) {

                        }
                    };
                    RetrofitHolder.INSTANCE.toSubscribe(observable, callback);
                }
            }
        });

        // The detail screen sends these three extras back in its own request.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LakeSceneryResponse.InfoBean info = (LakeSceneryResponse.InfoBean) myViewHolder.itemView.getTag(R.id.item_pos);
                Intent intent = new Intent(context, SceneryDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("uuid", info.getUuid());
                intent.putExtra("message", info.getDescribeconent());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_photo;
        private final ImageView iv_picture;
        private final TextView tv_nickname;
        private final TextView tv_lakename;
        private final TextView tv_givegood;

        public MyViewHolder(View view) {
            super(view);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_lakename = (TextView) view.findViewById(R.id.tv_lakename);
            tv_givegood = (TextView) view.findViewById(R.id.tv_givegood);
        }
    }
}
