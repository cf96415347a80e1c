// 替身：tkrefreshlayout 的下拉头部 SinaRefreshView（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends FrameLayout implements IHeaderView {
    private TextView tv;

    public SinaRefreshView(Context context) {
        super(context);
        // The header shows text only, without the library's arrow image and spinning progress
        // icon.
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText("下拉刷新");
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColor(int color) {
        tv.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        tv.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim() {
        tv.setText("正在刷新...");
    }

    @Override
    public void reset() {
        tv.setText("下拉刷新");
    }
}
