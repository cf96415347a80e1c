// 替身：lzy ImagePicker 的图片加载接口（com.lzy.widget:imagepicker 库，本地仓库未提供）
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
