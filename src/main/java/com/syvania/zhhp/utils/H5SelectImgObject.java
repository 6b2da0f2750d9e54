/*
 * Bridge object handed to a WebView so page JavaScript can call into the app. Only methods marked
 * @JavascriptInterface can be reached from the page. upload opens a single-image picker for the
 * owning ReportFragment. The picker result comes back to that fragment under request code 100. The
 * other methods pass page log messages to Logcat and return the latitude and longitude fixed when
 * the object was made.
 */
package com.syvania.zhhp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvania.zhhp.R;
import com.syvania.zhhp.ui.home.report.ReportFragment;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * H5调用Java方法所需要实现的对象
 */
public class H5SelectImgObject {
    private static final String TAG = "H5SelectImgObject";
    /**
     * Both permission requests and the picker result are sent to this fragment.
     */
    private ReportFragment fragment;
    private double latitude, longitude;

    /**
     * @param fragment  发起图片选择的碎片
     * @param latitude  纬度
     * @param longitude 经度
     */
    public H5SelectImgObject(ReportFragment fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        Log.i("znnzlongitude","longitude="+longitude);
    }

    /**
     * 图片上传
     * JavascriptInterface：所有要被JS引用的方法上面添加@JavascriptInterface
     */
    @JavascriptInterface
    public void upload() {

        //动态权限处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23 (M), so older devices skip the check; the
            // request uses code 101, which the fragment can tell apart from the picker's 100.
            if(fragment.getContext().checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                Log.i("ddffff","lkoooo");
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},101);
            }
        }

        // Set up for one image with the camera offered as the first tile, no cropping and no
        // memory of earlier choices.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3884D2"))
                // 返回图标ResId
                .backResId(R.drawable.btn_back)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#3884D2"))
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();
        // 直接跳转到图片选择器
        ISNav.getInstance().init(new ImageLoader() {
            // Registers Glide as the library's loader for thumbnails; this runs on each upload
            // call, before the picker is opened.
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Launching from the fragment sends the chosen image to that fragment's onActivityResult
        // under request code 100.
        ISNav.getInstance().toListActivity(fragment, config, 100);
    }

    /**
     * 供H5调用，H5页面发现js方法错误可以通过此方法调试输出内容
     */
    @JavascriptInterface
    public void androidLog(String message) {
        Log.d(TAG, "androidLog: " + message);
    }

    /**
     * 我的纬度
     */
    @JavascriptInterface
    public double helloNg() {
        // The page reads this value and the one below through the bridge; both come from the
        // constructor and do not update afterwards.
        return latitude;
    }

    /**
     * 我的经度
     */
    @JavascriptInterface
    public double helloLg() {
        return longitude;
    }
}
