// Stand-in replacement written for this project (the image-picker library is not served here).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * 图片选择入口：保存图片加载器，打开选择页，结果以 "result"（路径列表）回到调用方的 requestCode
 */
public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(createIntent(activity, config), requestCode);
    }

    // 从碎片发起，结果回到碎片的 onActivityResult
    public void toListActivity(Fragment fragment, ISListConfig config, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), config), requestCode);
    }

    private static Intent createIntent(Context context, ISListConfig config) {
        return new Intent(context, ISListActivity.class)
                .putExtra(ISListActivity.EXTRA_MULTI_SELECT, config.multiSelect)
                .putExtra(ISListActivity.EXTRA_MAX_NUM, config.maxNum);
    }
}
