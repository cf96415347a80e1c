package com.seldania.meetings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.robolectric.RuntimeEnvironment;

/**
 * 会议测试的小工具：以种子里的用户登录、取文字、等列表行
 */
final class Meet {

    private Meet() {
    }

    // 最近弹出的 PopupWindow 的内容
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // 等列表有 n 行，滚到第 i 行并返回它
    static View row(final RecyclerView rv, final int n, final int i) {
        Wait.until(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.scrollToPosition(i);
        Wait.until("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }
}
