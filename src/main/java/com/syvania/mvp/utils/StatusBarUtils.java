/*
 * Colours or tints the status bar of an activity's window according to the running Android
 * version, and leaves it unchanged on versions before KitKat.
 */
package com.syvania.mvp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，状态栏着色为 color
     */
    public static void initSystemBar(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the window has to draw the system bar backgrounds itself,
            // otherwise setStatusBarColor shows no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot colour the bar, so color is ignored here and the bar is only made
            // translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
