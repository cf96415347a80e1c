// 替身：TwinklingRefreshLayout 下拉刷新/上拉加载容器（com.lcodecorex:tkrefreshlayout 库，本地仓库未提供）
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true, enableLoadmore = true;
    private boolean refreshing, loading;
    private float downY;
    private int pull; // 下拉为正，上拉为负
    private int touchSlop, threshold;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) removeView(headerView.getView());
        headerView = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) removeView(bottomView.getView());
        bottomView = bottom;
        addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    // 无越界回弹效果，忽略
    public void setEnableOverScroll(boolean enable) {
    }

    // 无越界回弹效果，忽略
    public void setOverScrollRefreshShow(boolean show) {
    }

    // 开始刷新（松手越过距离时，或代码直接调用）
    public void startRefresh() {
        if (!enableRefresh || refreshing || loading) return;
        refreshing = true;
        move(threshold);
        if (headerView != null) headerView.startAnim();
        if (listener != null) listener.onRefresh(this);
    }

    // 开始加载更多
    public void startLoadMore() {
        if (!enableLoadmore || refreshing || loading) return;
        loading = true;
        move(-threshold);
        if (bottomView != null) bottomView.startAnim();
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) headerView.reset();
        move(0);
    }

    public void finishLoadmore() {
        loading = false;
        if (bottomView != null) bottomView.reset();
        move(0);
    }

    // 列表本身（头部、底部以外的子 View）
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((headerView == null || v != headerView.getView()) && (bottomView == null || v != bottomView.getView())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Positions change instantly: finishing a refresh or load snaps the list back at once, whereas
     * the library animates the header and footer back.
     */
    private void move(int p) {
        pull = p;
        View c = content();
        if (c != null) c.setTranslationY(p);
        if (headerView != null) setHeight(headerView.getView(), Math.max(p, 0));
        if (bottomView != null) setHeight(bottomView.getView(), Math.max(-p, 0));
        if (p > 0 && headerView != null && !refreshing) headerView.onPullingDown(p / (float) threshold);
    }

    private static void setHeight(View v, int h) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            v.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loading) return false;
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (c == null) break;
                // 列表到顶还往下拉，或到底还往上拉，就由本容器接管
                if (dy > touchSlop && enableRefresh && !c.canScrollVertically(-1)) return true;
                if (dy < -touchSlop && enableLoadmore && !c.canScrollVertically(1)) return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enableRefresh || enableLoadmore;
            case MotionEvent.ACTION_MOVE:
                int p = (int) ((ev.getY() - downY) / 2); // 阻尼
                if (p > 0 && !enableRefresh || p < 0 && !enableLoadmore) p = 0;
                move(p);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull >= threshold) {
                    startRefresh();
                } else if (pull <= -threshold) {
                    startLoadMore();
                } else {
                    move(0);
                }
                return true;
        }
        return true;
    }
}
