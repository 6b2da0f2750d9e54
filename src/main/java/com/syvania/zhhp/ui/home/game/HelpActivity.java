/*
 * Static help screen whose setup prepares the toolbar, sets its title and back icon, and whose
 * start button finishes the activity.
 */
package com.syvania.zhhp.ui.home.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.utils.CommonUtils;

import org.jetbrains.annotations.Nullable;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void initEventAndData() {
        // The toolbar container is prepared before its title and icon are set.
        CommonUtils.initToolbar(this,rlAppBar);
        tvToolbar.setText("帮助");
        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
    }

    /**
     * Only the toolbar start button is bound here, so every click closes this screen and returns
     * to the caller.
     */
    @OnClick(R.id.ibtn_toolbar_start)
    public void onViewClicked(View view) {
        finish();
    }
}
