/*
 * Adapts a map of lake lists, keyed by area name, to an ExpandableListView: each entry of the
 * ordered name list is a group row and the lakes under that key are its child rows. Group rows
 * show the name and an arrow that tracks expansion. Child rows show a lake's picture, text and
 * counts. A tap on a child's collect count either opens the login screen or sends a collection
 * request; on success the handler flips the lake's status, adjusts its count and redraws the list.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.syvania.zhhp.net.request.AddCollectionRequest;
import com.syvania.zhhp.net.response.AreaFilterResponse;
import com.syvania.zhhp.net.response.RegisterResponse;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.SharePreUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class AreaFilterELVAdapter extends BaseExpandableListAdapter {
    /**
     * Group order. Every entry must be a key of data with a non-null list, because the count and
     * child lookups index the map by it without a check.
     */
    private List<String> groupNameMapKey;
    /**
     * Lakes per group name. The constructor keeps the list and map instances the fragment builds,
     * so the fragment's child-click lookup sees the same entities this adapter changes.
     */
    private Map<String, List<AreaFilterResponse.ListSaBean.ListByBean>> data;
    private Context context;

    AreaFilterELVAdapter(Context context, List<String> groupNameMapKey,
Map<String, List<AreaFilterResponse.ListSaBean.ListByBean>>  data){
        this.context = context;
        this.groupNameMapKey = groupNameMapKey;
        this.data=data;
    }

    @Override
    public int getGroupCount() {
        return groupNameMapKey.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupNameMapKey.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNameMapKey.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupNameMapKey.get(groupPosition)).get(childPosition);
    }

    @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions. Because hasStableIds returns false, the list does not rely
            // on them across data changes, and child ids repeat from group to group.
            return groupPosition;
        }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A recycled row brings its holder in its tag, so the view lookups run only when a row is
        // first inflated.
        if (convertView==null){
            holder=new GroupViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.group_area_search,parent,false);
            holder.tvGroupName=convertView.findViewById(R.id.tv_group_name);
            holder.ivArrow=convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        }else {
            holder=(GroupViewHolder)convertView.getTag();
        }
        holder.tvGroupName.setText(groupNameMapKey.get(groupPosition));
        // The arrow points down while the group is collapsed and up while it is expanded. The list
        // asks for group views again after a toggle, which keeps the arrow in step.
        if (!isExpanded) {
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }else {
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_up);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_lake, parent, false);
            holder.ivLakeImg = convertView.findViewById(R.id.iv_lake_img);
            holder.tvLakeName = convertView.findViewById(R.id.tv_lake_name);
            holder.tvLakeIntro = convertView.findViewById(R.id.tv_lake_intro);
            holder.tvCollectCnt = convertView.findViewById(R.id.tv_collect_cnt);
            holder.tvCommentCnt = convertView.findViewById(R.id.tv_comment_cnt);
            holder.tvSquare = convertView.findViewById(R.id.tv_square);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();

        }
       // The entity is looked up on every bind rather than cached in the holder, because a
       // recycled row may now stand for a different lake. The click listener below is replaced on
       // each bind, so it captures this entity and holder.
       final AreaFilterResponse.ListSaBean.ListByBean lakeEntity = data.get(groupNameMapKey.get(groupPosition)).get(childPosition);
        // The picture URL is NetConfig.baseUrl followed by the entity's listpicture path. The
        // placeholder shows until Glide finishes loading.
        Glide.with(context).load(NetConfig.baseUrl+lakeEntity.getListpicture()).placeholder(R.drawable.nearby_lake).into(holder.ivLakeImg);
        holder.tvLakeName.setText(lakeEntity.getName());
        holder.tvLakeIntro.setText(lakeEntity.getRemark());
        holder.tvCollectCnt.setText(lakeEntity.getAttentioncount());
        // Status 1 selects the collect2 icon and any other value selects the collect icon, which
        // matches what the click handler sets after each request.
        holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, lakeEntity.getStatus() == 1 ? R.drawable.collect2 : R.drawable.collect), null, null, null);
        holder.tvCommentCnt.setText(lakeEntity.getCommentcount());
        holder.tvSquare.setText("湖泊面积:" + lakeEntity.getSquare() + "k㎡");
        holder.tvCollectCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users whose stored "tag" preference equals "youke" are sent to LoginActivity,
                // and no request is made.
                if (SharePreUtils.getStringValue(context,"tag","").equals("youke")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    String userId = ThisApp.userInfo.getUuid();
                    int status = lakeEntity.getStatus();
                    int lakeId = lakeEntity.getId();
                   Log.i("lakcceId","lakeId1="+lakeId);
                    // Taps that CommonUtils.isFastDoubleClick reports as too quick are dropped, so
                    // a repeated tap does not send a second request.
                    boolean doubleClick = CommonUtils.isFastDoubleClick();
                    if (!doubleClick){
                        // Both branches test the status captured at tap time, so only one runs per
                        // tap. A status other than 0 or 1 sends nothing.
                        if (status == 0) {
                            NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                            AddCollectionRequest addCollectionRequest = new AddCollectionRequest();
                            addCollectionRequest.setUserId(userId);
                            addCollectionRequest.setLakeId(lakeId);
                            addCollectionRequest.setMark(2);
                            // The body is the Gson JSON of the request object, sent with the media
                            // type RetrofitHolder supplies.
                            Observable<RegisterResponse> observable = netService.addCollection(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(addCollectionRequest)));
                            BaseCallback<RegisterResponse> baseCallback = new BaseCallback<RegisterResponse>() {
                                @Override
                                public void onNext(RegisterResponse registerResponse) {
                                    holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect2), null, null, null);
                                    lakeEntity.setStatus(1);
                                    // The count is kept as a string, so it is parsed, incremented
                                    // and stored back: "5" becomes "6". It must parse as an
                                    // integer, or parseInt throws NumberFormatException.
                                    lakeEntity.setAttentioncount(Integer.parseInt(lakeEntity.getAttentioncount()) + 1 + "");
                                    // The redraw rebinds visible rows from the updated entity, so
                                    // the icon and count match the new status even on recycled
                                    // rows.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(@Nullable Throwable e) {

                                }
                            };
                            RetrofitHolder.INSTANCE.toSubscribe(observable, baseCallback);
                        }

                        // This sends the same request as the branch above. On success the lake
                        // goes back to status 0 and its count drops by one, for example from "6"
                        // to "5".
                        if (status == 1) {
                            NetService netService = RetrofitHolder.INSTANCE.initService(NetConfig.getInstance()).create(NetService.class);
                            AddCollectionRequest addCollectionRequest = new AddCollectionRequest();
                            addCollectionRequest.setUserId(userId);
                            addCollectionRequest.setLakeId(lakeId);
                            addCollectionRequest.setMark(2);
                            Observable<RegisterResponse> observable = netService.addCollection(RequestBody.create(RetrofitHolder.INSTANCE.getMediaType(), new Gson().toJson(addCollectionRequest)));
                            BaseCallback<RegisterResponse> baseCallback = new BaseCallback<RegisterResponse>() {
                                @Override
                                public void onNext(RegisterResponse registerResponse) {
                                    holder.tvCollectCnt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.collect), null, null, null);
                                    lakeEntity.setStatus(0);
                                    lakeEntity.setAttentioncount(Integer.parseInt(lakeEntity.getAttentioncount()) - 1 + "");
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(@Nullable Throwable e) {

                                }
                            };
                            RetrofitHolder.INSTANCE.toSubscribe(observable, baseCallback);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // This must return true for ExpandableListView to deliver the child clicks the fragment
        // uses to open the lake detail screen.
        return true;
    }

    class GroupViewHolder {
        TextView tvGroupName;
        ImageView ivArrow;
    }

    /**
     * Caches the six child-row views that are looked up once at inflation.
     */
    class ChildViewHolder {

        ImageView ivLakeImg;
        TextView tvLakeName;
        TextView tvLakeIntro;
        TextView tvCollectCnt;
        TextView tvCommentCnt;
        TextView tvSquare;
    }

}
