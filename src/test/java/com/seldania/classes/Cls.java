package com.seldania.classes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

/**
 * 党课测试的小工具：以种子用户登录、取文字、等列表行
 */
final class Cls {

    private Cls() {
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // 等列表有 n 行，返回第 i 行
    static View row(final RecyclerView rv, final int n, final int i) {
        Wait.until(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n
                && rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    // 播放/学习记录条数
    static int plays(TestBackend backend, String substanceId) {
        return backend.server().where("class_plays", "substance_id", substanceId).size();
    }
}
