/*
 * A touch listener that calls the callback when two ACTION_DOWN events arrive less than 300 ms
 * apart by event time. After a double tap the stored time is reset, so a third tap starts a new
 * pair instead of firing again.
 */
package com.seldania.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击监听：两次按下间隔不超过300毫秒时回调
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    private static final long INTERVAL = 300;
    private long lastDownTime = 0;
    private DoubleClickCallback callback;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // For downs at 1000 and 1200 ms the gap is 200, so the callback fires. A down at 1250
            // is then measured against 0, so it only stores 1250.
            if (event.getEventTime() - lastDownTime < INTERVAL) {
                lastDownTime = 0;
                if (callback != null) {
                    callback.onDoubleClick();
                }
            } else {
                lastDownTime = event.getEventTime();
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent does not run and its
        // ordinary click handling is skipped.
        return true;
    }
}
