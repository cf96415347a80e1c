/*
 * Helpers that read a TextView's text by id and return a list row once the adapter reports an
 * exact count. Both row methods depend on Wait.until, so they fail after its 20-second limit.
 */
package com.seldania.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

/**
 * 各区测试共用的小工具：取文字、等列表行
 */
public final class Views {

    private Views() {
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A missing id gives a NullPointerException; a view that is not a TextView gives a
     * ClassCastException.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // 等列表有 n 行，把第 i 行滚到可见并返回它
    public static View row(final RecyclerView rv, final int n, final int i) {
        // The count must equal n exactly, so a list with more rows times out instead of passing.
        Wait.until(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        Wait.until("row " + i, () -> {
            // A holder found while a layout is still pending may be rebound, so the row counts
            // only after layout has settled.
            if (rv.findViewHolderForAdapterPosition(i) != null && !rv.isLayoutRequested()) return true;
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));// 让界面跑一帧
            return false;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    // ListView：等有 n 行，返回第 i 行
    public static View row(final ListView lv, final int n, final int i) {
        Wait.until(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        Wait.until("row " + i, () -> {
            // A ListView creates children only for rows that fit, so a 4000-pixel-tall layout puts
            // the early rows on screen; getChildAt(i) equals row i only while the first visible
            // row is 0.
            lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 480, 4000);
            return lv.getChildAt(i) != null;
        });
        return lv.getChildAt(i);
    }
}
