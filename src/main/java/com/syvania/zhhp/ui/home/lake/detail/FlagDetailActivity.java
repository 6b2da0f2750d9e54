/*
 * Shows a submitted location record read-only by reusing the commit-location layout.
 * initEventAndData reads text values and a bracketed, comma-separated image list from the
 * launching Intent. It fills the fields, blocks typing in them and hides the submit button. It
 * then hands the parsed image paths through the inner adapter to a three-column grid. The urls
 * list is the state shared between that parsing and the adapter, and both bound click targets
 * close the screen.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FlagDetailActivity extends BaseActivity {
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.ibtn_toolbar_end)
    ImageButton ibtnToolbarEnd;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.et_contacts)
    EditText et_contacts;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.tv_tijiao)
    TextView tv_tijiao;
    private String title;

    private String realName;
    private String mobile;
    private String message;
    private String address;
    /**
     * Relative image paths, filled in initEventAndData before the adapter is attached; the adapter
     * reads them by position.
     */
    List<String> urls = new ArrayList<>();

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // No presenter is supplied; every value shown comes from the Intent.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_commit_location;
    }

    @Override
    protected void initEventAndData() {
        AppBus.getInstance().register(this);
        CommonUtils.initToolbar(this, rlAppBar);
        tvToolbar.setText("提交位置");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        ibtnToolbarEnd.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        title= intent.getStringExtra("title");
        realName = intent.getStringExtra("realName");
        mobile = intent.getStringExtra("mobile");
        message = intent.getStringExtra("message");
        address = intent.getStringExtra("address");
        String image = intent.getStringExtra("image");
        // An empty or missing image extra leaves urls empty, so the grid shows no items.
        if (!TextUtils.isEmpty(image)){
            // Example: "[a.jpg,b.jpg]" splits into "[a.jpg" and "b.jpg]"; stripping every square
            // bracket then yields "a.jpg" and "b.jpg". Spaces after the commas are not trimmed.
            String[] split = image.split(",");
            for (int i= 0;i<split.length;i++){
                String s = split[i].replaceAll("[\\[\\]]", "");
                urls.add(s);
            }

        }
        // The submit button is hidden because nothing is sent from this screen.
        tv_tijiao.setVisibility(View.GONE);

        et_title.setText(title);
        // A null key listener blocks keyboard input, so each prefilled EditText works as read-only
        // text.
        et_title.setKeyListener(null);
        et_describe.setText(message);
        et_describe.setKeyListener(null);
        et_contacts.setText(realName);
        et_contacts.setKeyListener(null);
        et_mobile.setText(mobile);
        et_mobile.setKeyListener(null);
        tv_location.setText(address);

        ImAdapter imAdapter = new ImAdapter(this);
        // Three columns, with vertical scrolling turned off so the grid itself never scrolls.
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_photo.setAdapter(imAdapter);


    }


    //动态照片
    private class ImAdapter extends RecyclerView.Adapter {
        private Context context;

        public ImAdapter(Context context) {

            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Each cell loads NetConfig.baseUrl joined with the relative path at its position,
            // showing the placeholder until the image arrives.
            Glide.with(context)
                    .load(NetConfig.baseUrl+urls.get(position))
                    .placeholder(R.drawable.nearby_lake)
                    .into(myViewHolder.imageView);

        }

        @Override
        public int getItemCount() {
            // urls is assigned where it is declared and never reassigned here, so the count is the
            // number of parsed paths.
            return urls == null ? 0 : urls.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Looks up the ImageView inside each inflated item_img row once, when the holder
                // is created, so binding only has to load into it.
                imageView = itemView.findViewById(R.id.iv_image);


            }
        }
    }

    /**
     * Both bound ids finish the activity. Because tv_tijiao is set to GONE, only the toolbar back
     * button can reach this handler in practice.
     */
    @OnClick({R.id.ibtn_toolbar_start, R.id.tv_tijiao})
    public void onViewClicked(View view) {
        finish();
    }
}
