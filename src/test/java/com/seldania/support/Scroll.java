/*
 * Scrolls in 60-pixel steps, at most 100 per direction, calling check on each bound row after
 * every step; rows with no adapter position (-1) are skipped.
 */
package com.seldania.support;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.function.BiConsumer;

/**
 * 像手指那样一段一段把列表滚到底、再滚回顶，每滚一段检查看得见的每一行（复用的行应只显示自己那条的状态）。
 * check 收到行的位置和行 View。
 */
public final class Scroll {

    private Scroll() {
    }

    public static void throughEveryRow(RecyclerView rv, BiConsumer<Integer, View> check) {
        // Fails straight away for a list that fits on one screen, where there would be nothing to
        // scroll through.
        assertTrue("列表应长过一屏", rv.canScrollVertically(1));
        for (int dir : new int[]{1, -1}) {
            for (int i = 0; i < 100 && rv.canScrollVertically(dir); i++) {
                rv.scrollBy(0, dir * 60);
                Wait.idle();
                for (int c = 0; c < rv.getChildCount(); c++) {
                    int pos = rv.getChildAdapterPosition(rv.getChildAt(c));
                    if (pos >= 0) check.accept(pos, rv.getChildAt(c));
                }
            }
        }
    }
}
