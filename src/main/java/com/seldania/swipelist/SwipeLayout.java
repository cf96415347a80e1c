/*
 * A list row whose last child, the surface, slides left to reveal the first child, the bottom
 * view, which is laid out flush against the right edge. onInterceptTouchEvent records where a
 * gesture starts and claims it once the movement is clearly horizontal. onTouchEvent then moves
 * the surface, clamped between minus the bottom width and zero. On release it snaps the row open
 * or closed at the halfway mark. A drag that opens the row, and every close() call, notify the
 * manager field when it is set.
 */
package com.seldania.swipelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑行：第一个子View是底层（靠右，如删除按钮），最后一个子View是表层；表层左滑露出底层
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Receives onOpen and onClose for this row. When it is null, no notification is sent.
     */
    SwipeItemMangerImpl manager;
    int position;
    private boolean swipeEnabled = true;
    private boolean opened;
    private boolean dragging;
    /**
     * These are taken at ACTION_DOWN in this view's coordinates. startOffset is the surface
     * translation at that moment, so a drag that begins on an open row continues from minus the
     * bottom width instead of jumping back to zero.
     */
    private float downX, downY, startOffset;
    /**
     * The scaled distance in pixels that a finger must move before the movement counts as a drag.
     */
    private int touchSlop;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isOpen() {
        return opened;
    }

    // 关闭并通知管理器
    public void close() {
        setOpen(false);
        if (manager != null) {
            manager.onClose(this);
        }
    }

    // 打开时表层左移底层的宽度
    void setOpen(boolean open) {
        opened = open;
        // With a bottom view 200px wide, opening sets the translation to -200. Before the first
        // layout the width is 0, so onLayout applies the offset again.
        getSurfaceView().setTranslationX(open ? -getBottomView().getWidth() : 0);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 底层贴右边摆放
        View b = getBottomView();
        // Keeps the vertical bounds FrameLayout gave the bottom view and moves it to the right.
        // For example, width 1080, right padding 0 and measured width 200 put it at 880..1080.
        int r = getWidth() - getPaddingRight();
        b.layout(r - b.getMeasuredWidth(), b.getTop(), r, b.getBottom());
        // Reapplies the open offset, because the bottom view's width may only be known after this
        // layout pass.
        if (opened) {
            getSurfaceView().setTranslationX(-b.getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only when the horizontal distance passes the slop and is larger
                // than the vertical distance, so vertical scrolling stays with the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent from intercepting the rest of this gesture while the row is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reuses the intercept logic so that a down event reaching this method directly
                // still records the start point and offset.
                onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(ev);
                if (dragging) {
                    // With the bottom 200px wide and startOffset 0, a finger moved by -250 gives
                    // -250, clamped to -200. A move of +30 gives 0.
                    float x = Math.max(-getBottomView().getWidth(), Math.min(0, startOffset + ev.getX() - downX));
                    getSurfaceView().setTranslationX(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // 滑过底层一半则打开，否则关上
                    if (getSurfaceView().getTranslationX() < -getBottomView().getWidth() / 2f) {
                        setOpen(true);
                        if (manager != null) {
                            manager.onOpen(this);
                        }
                    } else {
                        close();
                    }
                }
                // Cleared on every up or cancel so the next gesture starts undecided.
                dragging = false;
                break;
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }
}
