// 替身：tkrefreshlayout 的上拉底部 LoadingView（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadingView extends LinearLayout implements IBottomView {
    private ProgressBar pb;

    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        pb = new ProgressBar(context);
        pb.setVisibility(INVISIBLE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(pb, new LayoutParams(size, size));
        TextView tv = new TextView(context);
        tv.setText("加载中...");
        addView(tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        pb.setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        pb.setVisibility(INVISIBLE);
    }
}
