/*
 * Static helpers shared by the app's activities: hiding the soft keyboard, pushing an app bar
 * below the status bar, a press-twice-to-exit check, turning [xx] markers into image HTML, and a
 * click debounce. The exit check and the debounce each keep a static timestamp, so every caller in
 * the process shares the same timing window.
 */
package com.syvania.zhhp.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvania.zhhp.constant.DeviceInfo;

/**
 * 常用工具类
 */
public class CommonUtils {
    /**
     * Time of the last click that was let through; fast repeats do not move it.
     */
    private static long lastClickTime;

    /**
     * 关闭软键盘
     */
    public static void closeSoftInput(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            boolean isOpen = imm.isActive();
            if (isOpen) {
                // The window token of the focused view is needed to hide the keyboard, so nothing
                // happens when no view has focus.
                if (context.getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public static void initToolbar(Activity activity, RelativeLayout rlAppBar) {
        // 获取status_bar_height资源的ID
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // 根据资源ID获取相应的尺寸值
        if (resourceId > 0) {
            // Stored in the shared DeviceInfo field; if the resource is not found, the value
            // already stored there is used.
            DeviceInfo.STATUS_BAR_HEIGHT = activity.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        // The cast requires rlAppBar to sit directly inside a Toolbar, otherwise it throws
        // ClassCastException.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) rlAppBar.getLayoutParams();
        layoutParams.setMargins(0, DeviceInfo.STATUS_BAR_HEIGHT, 0, 0);
    }

    private static long exitTime;

    /**
     * 双击退出程序
     */
    public static void closeApp(Activity activity) {
        // Example: exitTime 0, press at 10000 ms gives a difference over 2000, so a toast shows
        // and exitTime becomes 10000; a press at 11500 (difference 1500) exits; a press at 12500
        // instead would toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(activity, "再按一次，退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            activity.finish();
            System.exit(0);
        }
    }

    /**
     * 帖子内容解析：将[xx]替换为图片f_static_xx.png的img标签
     */
    public static String getPostsContent(String content) {
        // content must not be null. Example: "hi[03]" becomes <html><body>hi<img
        // src="f_static_03.png" /></body></html>; text with no "[" is returned as-is, even if it
        // has "]".
        if (content.contains("[")) {
            String htmlPrefix = "<html><body>";
            String htmlSuffix = "</body></html>";
            String htmlImgPrefix = "<img src=\"f_static_";
            String htmlImgSuffix = ".png\" />";
            content = htmlPrefix + content;
            content = content.replace("[", htmlImgPrefix).replace("]", htmlImgSuffix);
            content = content + htmlSuffix;
        }
        return content;
    }

    /**
     * 是否为500毫秒内的重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: lastClickTime 1000, click at 1300 gives 300, so true and lastClickTime stays
        // 1000; a click at 1600 gives 600, so false and it becomes 1600. A zero difference counts
        // as not fast.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
