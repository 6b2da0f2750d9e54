/*
 * Runs the home screen: a toolbar, a start-side drawer holding a radio-group menu, and a content
 * frame where FragmentUtils shows one fragment per menu entry. Picking a menu entry only records
 * the id and closes the drawer. The drawer listener then swaps the fragment, title and end button
 * once the drawer has finished closing. Users whose stored tag is "youke" are sent to
 * LoginActivity for the restricted entries. Bus events switch the start button between menu and
 * back, open or close the drawer, or finish the activity, and bus registration lasts from
 * initEventAndData to onDestroy.
 */
package com.syvania.zhhp.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.BaseDrawerListener;
import com.syvania.zhhp.base.BaseOnTouchListener;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.constant.DeviceInfo;
import com.syvania.zhhp.event.ChangeToolbarButtonEvent;
import com.syvania.zhhp.event.FinishActivityEvent;
import com.syvania.zhhp.event.FragmentWebBackEvent;
import com.syvania.zhhp.event.OpenDrawerEvent;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.ui.home.announce.AnnounceFragment;
import com.syvania.zhhp.ui.home.game.GameFragment;
import com.syvania.zhhp.ui.home.lake.LakeFragment;
import com.syvania.zhhp.ui.home.law.LawFragment;
import com.syvania.zhhp.ui.home.me.MeFragment;
import com.syvania.zhhp.ui.home.news.NewsFragment;
import com.syvania.zhhp.ui.home.report.ReportFragment;
import com.syvania.zhhp.ui.home.search.SearchActivity;
import com.syvania.zhhp.ui.home.volunteer.VolunteerFragment;
import com.syvania.zhhp.ui.home.web.WebActivity;
import com.syvania.zhhp.ui.login.LoginActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.FragmentUtils;
import com.syvania.zhhp.utils.SharePreUtils;
import com.squareup.otto.Subscribe;

import org.jetbrains.annotations.Nullable;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.ibtn_toolbar_end)
    ImageButton ibtnToolbarEnd;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.ll_drawer)
    LinearLayout llDrawer;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_avator)
    ImageView iv_avator;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    private FragmentUtils fragmentUtils;
    /**
     * Id of the menu entry whose fragment is currently shown; onDrawerClosed compares it with
     * currentCheckId to decide whether anything must change.
     */
    private int lastCheckedId = -1;
    private int currentCheckId;
    /**
     * True makes the start button open the drawer; false makes it post FragmentWebBackEvent so the
     * shown fragment handles the back step.
     */
    private boolean isMenuButton = true;
    /**
     * Set by ChangeToolbarButtonEvent; when non-null, its history decides the start button's
     * action at click time and overrides isMenuButton.
     */
    private WebView webView;
    /**
     * Read in initView, which runs before any drawer callback, so it is non-null whenever the
     * listener calls tag.equals.
     */
    private String tag;
    /**
     * 2 after the volunteer entry is shown, so the end button opens the contact web page; 1 after
     * lake, and 0 before any selection, both of which open search.
     */
    private int flag;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initEventAndData() {
        // Registered first so the @Subscribe methods below can receive events; onDestroy undoes
        // this.
        AppBus.getInstance().register(this);
        initView();
        drawerLayout.setOnTouchListener(new BaseOnTouchListener());
        rgMenu.setOnCheckedChangeListener(this);
        ibtnToolbarEnd.setVisibility(View.VISIBLE);
        ibtnToolbarEnd.setImageResource(R.drawable.btn_search);
        drawerLayout.addDrawerListener(drawerListener);
        ((RadioButton) rgMenu.getChildAt(0)).setChecked(true);
        currentCheckId = R.id.rbtn_lake;
        lastCheckedId = currentCheckId;
        fragmentUtils = new FragmentUtils(this);
        fragmentUtils.showFragment("lake", new LakeFragment());
    }

    private void initView() {

        // A missing tag yields the default, which is not "youke", so the user-info branch runs and
        // ThisApp.userInfo must already be filled in.
        tag = SharePreUtils.getStringValue(this, "tag", "");
        if (!tag.equals("youke")) {
            tvUsername.setText(ThisApp.userInfo.getRoleName());
            tv_mobile.setText(ThisApp.userInfo.getMobile());
            Log.i("userInfo", "Name=" + ThisApp.userInfo.getLogo());
            // The avatar URL is the server base plus the logo path; the default avatar image is
            // shown while it loads.
            Glide.with(this).load(NetConfig.baseUrl + ThisApp.userInfo.getLogo()).placeholder(R.drawable.img_avator_default).into(iv_avator);
        }
        tvToolbar.setText("武汉湖泊");
        ibtnToolbarStart.setImageResource(R.drawable.btn_menu);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        CommonUtils.initToolbar(this, rlAppBar);
        float scale = this.getResources().getDisplayMetrics().density;
        // Converts a 0 dp toolbar offset to pixels with rounding; for a density of 3.0 this gives
        // (int)(0 + 0.5) = 0, so the drawer's top margin equals the status bar height.
        int toolbarHeight = (int) (0 * scale + 0.5f);
        DrawerLayout.LayoutParams llparams = (DrawerLayout.LayoutParams) llDrawer.getLayoutParams();
        llparams.setMargins(0, DeviceInfo.STATUS_BAR_HEIGHT + toolbarHeight, 0, 0);

    }

    @OnClick({R.id.ibtn_toolbar_start, R.id.ibtn_toolbar_end, R.id.ll_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_toolbar_start:
                // Example: a WebView with history gives canGoBack() true, so isMenuButton becomes
                // false and the click posts a back event instead of opening the drawer.
                if (webView != null) {
                    isMenuButton = !webView.canGoBack();
                }
                if (isMenuButton) {
                    if (!isDrawerOpen()) {
                        handleDrawer(true);
                    }
                } else {
                    AppBus.getInstance().post(new FragmentWebBackEvent());
                }
                break;
            case R.id.ibtn_toolbar_end:
                // Only the volunteer page sets flag to 2; every other state opens SearchActivity.
                if (flag == 2) {
                    Intent intent = new Intent(getMContext(), WebActivity.class);
                    intent.putExtra("title", "联系电话");
                    intent.putExtra("flag", 4);
                    intent.putExtra("url", NetConfig.webUrl + "/app/html/lawsChivalrous/indexed-list.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, SearchActivity.class));
                }
                break;
            case R.id.ll_me:
                ((RadioButton) rgMenu.getChildAt(8)).setChecked(true);
                currentCheckId = R.id.rbtn_me;
                handleDrawer(false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The fragment is not swapped here; the swap waits for onDrawerClosed, so the content
        // change happens after the drawer has slid shut.
        if (isDrawerOpen()) {
            handleDrawer(false);
        }
        currentCheckId = i;
    }

    /**
     * Runs the page switch after the drawer is closed, whether a menu pick or a swipe closed it.
     */
    private BaseDrawerListener drawerListener = new BaseDrawerListener() {
        private VolunteerFragment volunteerFragment;
        private Bundle bundle;

        @Override
        public void onDrawerClosed(View drawerView) {
            // Reselecting the shown entry, or closing the drawer without a new pick, leaves the
            // content, title and end button unchanged.
            if (currentCheckId != lastCheckedId) {
                // Hidden by default; only the lake and volunteer cases show it again, each with
                // its own icon.
                ibtnToolbarEnd.setVisibility(View.GONE);
                // A fresh fragment and bundle are built on every change. Only the suggestion and
                // volunteer cases use them, both under the "volunteer" tag, and they differ only
                // by the "tag" argument, 1 or 4.
                volunteerFragment = new VolunteerFragment();
                bundle = new Bundle();
                switch (currentCheckId) {
                    case R.id.rbtn_announce:
                        if (!tag.equals("youke")) {
                            tvToolbar.setText("公示公告");
                            fragmentUtils.showFragment("announce", new AnnounceFragment());
                        } else {
                            // For a guest the previous fragment and title stay in place while
                            // login opens, yet lastCheckedId still advances below.
                            startActivity(new Intent(getMContext(), LoginActivity.class));
                        }
                        break;
                    case R.id.rbtn_game:
                        if (!tag.equals("youke")) {
                            tvToolbar.setText("小游戏");
                            fragmentUtils.showFragment("game", new GameFragment());
                        } else {
                            startActivity(new Intent(getMContext(), LoginActivity.class));
                        }
                        break;
                    case R.id.rbtn_lake:
                        ibtnToolbarEnd.setVisibility(View.VISIBLE);
                        ibtnToolbarEnd.setImageResource(R.drawable.btn_search);
                        // Restores the search action for the end button, replacing any earlier
                        // volunteer value.
                        flag = 1;
                        tvToolbar.setText("武汉湖泊");
                        fragmentUtils.showFragment("lake", new LakeFragment());
                        break;
                    case R.id.rbtn_law:
                        if (!tag.equals("youke")) {
                            tvToolbar.setText("法律法规");
                            fragmentUtils.showFragment("law", new LawFragment());
                        } else {
                            startActivity(new Intent(getMContext(), LoginActivity.class));
                        }
                        break;
                    case R.id.rbtn_me:
                        if (!tag.equals("youke")) {
                            tvToolbar.setText("个人中心");
                            fragmentUtils.showFragment("me", new MeFragment());
                        } else {
                            startActivity(new Intent(getMContext(), LoginActivity.class));
                        }
                        break;
                    case R.id.rbtn_news:
                        tvToolbar.setText("护湖快讯");
                        fragmentUtils.showFragment("news", new NewsFragment());
                        break;
                    case R.id.rbtn_report:
                        if (!tag.equals("youke")) {
                            tvToolbar.setText("违法举报");
                            fragmentUtils.showFragment("report", new ReportFragment());
                        } else {
                            startActivity(new Intent(getMContext(), LoginActivity.class));
                        }
                        break;
                    case R.id.rbtn_suggestion:
                        tvToolbar.setText("护湖建议");
                        bundle.putInt("tag", 1);
                        volunteerFragment.setArguments(bundle);
                        fragmentUtils.showFragment("volunteer", volunteerFragment);
                        break;
                    case R.id.rbtn_volunteer:
                        // Makes the end button open the contact list page instead of search,
                        // matching the phone icon set next.
                        flag = 2;
                        tvToolbar.setText("护湖侠");
                        ibtnToolbarEnd.setVisibility(View.VISIBLE);
                        ibtnToolbarEnd.setImageResource(R.drawable.iv_phone);
                        bundle.putInt("tag", 4);
                        volunteerFragment.setArguments(bundle);
                        fragmentUtils.showFragment("volunteer", volunteerFragment);
                        break;
                }
                // Recorded after every case, including the guest redirects, so the next close
                // compares against this entry.
                lastCheckedId = currentCheckId;
            }
        }
    };

    private boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Both helpers act only on the START-gravity drawer, which is llDrawer's side.
     */
    private void handleDrawer(boolean isOpen) {
        if (isOpen) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onBackPressed() {
        // When FragmentUtils reports that the shown fragment can go back, the back press goes to
        // it over the bus; otherwise CommonUtils closes the app.
        if (fragmentUtils.isFragmentBack()) {
            AppBus.getInstance().post(new FragmentWebBackEvent());
        } else {
            CommonUtils.closeApp(this);
        }
    }

    @Subscribe
    public void changeMenuButton(ChangeToolbarButtonEvent event) {
        isMenuButton = event.isMenuButton();
        // The WebView is kept so later start-button clicks can check its history directly rather
        // than rely on this event's flag.
        webView = event.getWebView();
        if (isMenuButton) {
            ibtnToolbarStart.setImageResource(R.drawable.btn_menu);
        } else {
            ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        }
    }

    @Subscribe
    public void openDrawer(OpenDrawerEvent event) {
        // Lets fragments open or close the drawer without holding a reference to this activity.
        handleDrawer(event.isOpen());

    }

    @Subscribe
    public void finishThis(FinishActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no bus event reaches this activity after
        // its views are gone.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
