/*
 * A LinearLayoutManager for lists placed inside a ScrollView. It reports a height of zero only for
 * a vertical list measured with an unspecified height; every other case uses the normal height.
 */
package com.seldania.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * 嵌在ScrollView里的列表用的线性布局管理器（高度随内容撑开）
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // ScrollView量列表时高度不限（UNSPECIFIED，却带着屏幕高度）：按0报出，列表就按不限高度摆出全部行，高度随内容撑开
    @Override
    public int getHeight() {
        return getOrientation() == VERTICAL && getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
