// Stand-in replacement written for this project (the image-picker library is not served here).
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载器：由调用方实现，选择页用它显示每张图片
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
