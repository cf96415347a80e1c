// 替身：lzy ImagePicker 的图片条目（com.lzy.widget:imagepicker 库，本地仓库未提供）
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * There is no equals override here, so items compare by identity; the lzy ImageItem compares by
 * path and add time.
 */
public class ImageItem implements Serializable {
    public String path; // 图片在本机的路径
}
