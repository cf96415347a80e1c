package com.seldania.party;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import java.time.Duration;

/**
 * 党建内容测试的小工具：以种子里的用户登录、取文字、等列表行
 */
final class Party {

    private Party() {
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // 等列表有 n 行，把第 i 行滚到可见并返回它
    static View row(final RecyclerView rv, final int n, final int i) {
        Wait.until(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        Wait.until("row " + i, () -> {
            if (rv.findViewHolderForAdapterPosition(i) != null && !rv.isLayoutRequested()) return true;
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));// 让界面跑一帧
            return false;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
