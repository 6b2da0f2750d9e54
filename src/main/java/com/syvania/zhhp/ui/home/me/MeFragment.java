/*
 * Shows the user's profile screen, with the role name and avatar taken from ThisApp.userInfo. It
 * has a set of entries that open WebActivity pages for the user, open the settings screen, or show
 * a version toast. On setup it posts ChangeToolbarButtonEvent(true, null) over AppBus, and one
 * click handler dispatches every entry by view id.
 */
package com.syvania.zhhp.ui.home.me;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.ChangeToolbarButtonEvent;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.web.WebActivity;

import org.jetbrains.annotations.Nullable;

/**
 * 我的
 */

public class MeFragment extends BaseFragment {
    @BindView(R.id.iv_avator)
    ImageView iv_avator;
    @BindView(R.id.tv_username)
    TextView tv_username;

    /**
     * Values put in the "flag" extra of the WebActivity intent for the collection, mark and
     * profile pages; the report entry sets no flag.
     */
    private static final int COLLECTION=1;
    private static final int MARK=2;
    private static final int IDENTITY=3;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initEventAndData() {
        AppBus.getInstance().post(new ChangeToolbarButtonEvent(true, null));
        // The name label is filled with the role name from userInfo.
        tv_username.setText(ThisApp.userInfo.getRoleName());
        // The avatar loads only when a logo path is present, appended to NetConfig.baseUrl with a
        // default placeholder; otherwise iv_avator is left untouched.
        if(!TextUtils.isEmpty(ThisApp.userInfo.getLogo()))
        Glide.with(getActivity())
                .load(NetConfig.baseUrl + ThisApp.userInfo.getLogo())
                .placeholder(R.drawable.img_avator_default)
                .into(iv_avator);
    }

    @OnClick({R.id.tv_me_collection, R.id.tv_me_mark, R.id.tv_me_report, R.id.rl_update, R.id.rl_setting, R.id.rl_me})
    public void onViewClicked(View view) {
        // Each web entry appends this uuid as the userId query parameter of its page URL.
        String uuid = ThisApp.userInfo.getUuid();
        Intent intent = null;
        // Web entries pass "title" and "url", and sometimes "flag". rl_setting opens
        // SettingActivity with no extras, and rl_update only shows a toast without any check.
        switch (view.getId()) {
            case R.id.tv_me_collection:
                intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "我的收藏");
                intent.putExtra("flag", COLLECTION);
                intent.putExtra("url", NetConfig.webUrl + "/app/html/me/meCollect.html?userId="+uuid);
                startActivity(intent);
                break;
            case R.id.tv_me_mark:
                intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "我的标记");
                intent.putExtra("flag", MARK);
                intent.putExtra("url", NetConfig.webUrl + "/app/html/me/meSign.html?userId="+uuid);
                startActivity(intent);
                break;
            case R.id.tv_me_report:
                intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "我的举报");
                intent.putExtra("url", NetConfig.webUrl + "app/html/me/meReport.html?userId="+uuid);
                Log.i("zcxuuid", "id="+(NetConfig.webUrl + "/app/html/me/meCollect.html?userId="+uuid));
                startActivity(intent);
                break;
            case R.id.rl_update:
                //已是最新版本
                Toast.makeText(mContext,"当前已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_setting:
                intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_me:
                intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "个人信息");
                intent.putExtra("flag", IDENTITY);
                intent.putExtra("url", NetConfig.webUrl + "app/html/me/meInfo.html?userId="+uuid);
                startActivity(intent);
                break;
        }
    }
}
