/*
 * A GridLayoutManager whose vertical scrolling can be switched off. While disabled it reports
 * false, and otherwise it uses the grid's own answer.
 */
package com.seldania.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可禁止纵向滚动的网格布局管理器
 */
public class CustomLinearLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
