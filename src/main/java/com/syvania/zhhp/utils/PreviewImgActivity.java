/*
 * Full-screen image viewer. It reads a list of server-relative image paths and a start index from
 * its launching Intent. Each path is turned into a URL and loaded with Glide into its own
 * ImageView, and all views are built before the pager adapter is attached. The adapter then only
 * adds or removes those prepared views. Tapping an image closes the screen, and opening or closing
 * it plays no transition animation.
 */
package com.syvania.zhhp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvania.zhhp.R;
import com.syvania.zhhp.net.NetConfig;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PreviewImgActivity extends Activity {
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
        initView();
        initData();
    }

    /**
     * Built fully in initData before the adapter is set, so the page count never changes later.
     */
    private ArrayList<ImageView> pageview = new ArrayList<ImageView>();

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.preview_viewpager);
    }

    private void initData() {
        Intent intent = getIntent();

        // The "picturePathArray" extra must be present, because the loop below calls size() on it.
        ArrayList<String> picturePathArray = intent.getStringArrayListExtra("picturePathArray");
        Log.i("picturePathArray", "picturePathArray=" + picturePathArray);
        intent.getBooleanExtra("networkPicture", false);
        // Defaults to -1 when not given; only positive values are applied below, since page 0 is
        // where the pager starts anyway.
        int position = intent.getIntExtra("position", -1);
        for (int i = 0; i < picturePathArray.size(); i++) {
            ImageView imageview = new ImageView(this);
            Log.i("picturePathArray", "picturePathArray=" + picturePathArray.get(i));
            String path = NetConfig.baseUrl + picturePathArray.get(i);
            // Example: baseUrl plus "img/a b.png" becomes baseUrl followed by "img/ab.png"; any
            // space in baseUrl is also removed.
            String url = path.replaceAll(" ", "");

            Glide.with(this).load(url)
                    .placeholder(R.drawable.nearby_lake)
                    .into(imageview);

            pageview.add(imageview);// 将ImageView加入到数据源中
        }

        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter); // 为viewpager绑定适配器

        // 设置显示哪一张图片
        if (position > 0) {
            viewPager.setCurrentItem(position);
        }

        viewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * 滑动的时候销毁选项卡
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in pageview so instantiateItem can add the same
            // instance again.
            container.removeView(pageview.get(position)); // 删除页卡
        }

        /**
         * 这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageview.get(position));// 添加页卡
            // Each page closes the viewer when tapped; setting it again on re-add just replaces
            // the old listener.
            pageview.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Returning the view itself is what makes the identity check in isViewFromObject work.
            return pageview.get(position);
        }

        /**
         * 获取页卡个数
         */
        @Override
        public int getCount() {
            return pageview.size();
        }

        /**
         * 判断页面视图是否与对象对应
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero resources turn off the enter and exit animations for activities started from here.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close also plays with no animation.
        overridePendingTransition(0, 0);
    }
}
