// 替身：youth Banner 1.x 的图片加载器（com.youth.banner:banner 库，本地仓库未提供）
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The library's version returns a plain ImageView and leaves the scale type to Banner.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
