/*
 * A countdown TextView. initTime stores the total, and reStart fixes an end moment on the
 * elapsed-realtime clock and runs a tick that redraws and reschedules itself. Remaining time is
 * recomputed from that end moment on each call while running, so late ticks do not add drift. When
 * it reaches zero, the listener is called once for that run. Detaching from the window removes the
 * pending tick.
 */
package com.seldania.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件，显示剩余时间（mm:ss，超过一小时为HH:mm:ss）
 */
public class Anticlockwise extends TextView {

    private long totalTime;     // 总时长（毫秒）
    private long endTime;       // 结束时刻（开机时间，毫秒）
    private boolean running;
    private OnTimeCompleteListener listener;

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置倒计时时长（秒）
     */
    public void initTime(long seconds) {
        totalTime = seconds * 1000;
        setText(format(totalTime));
    }

    /**
     * 从设置的时长重新开始倒计时
     */
    public void reStart() {
        // Drops any tick that is still pending so a restart never leaves two tick loops running.
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + totalTime;
        running = true;
        tick.run();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 剩余时间（毫秒）
     */
    public long getTime() {
        if (!running) {
            // When not running, an endTime of 0 means the countdown never started, so the full
            // total is reported. Otherwise the countdown has finished and 0 is reported.
            return endTime == 0 ? totalTime : 0;
        }
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = getTime();
            setText(format(left));
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onTimeComplete();
                }
            } else {
                // With 1500 ms left, the next tick comes in 1000 ms. With 400 ms left it comes in
                // 400 ms, so the final tick lands on zero.
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private String format(long millis) {
        // Rounds up to whole seconds. 89,001 ms becomes 90 s and shows "01:30", so "00:00" appears
        // only at exactly zero.
        long seconds = (millis + 999) / 1000;
        long hour = seconds / 3600;
        if (hour > 0) {
            // For example, 3725 s gives hour 1, minute 2 and second 5, shown as "01:02:05".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
