package com.seldania.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import java.time.Duration;

/**
 * 活动区测试的小工具：登录种子用户、取文字、填写、等列表行
 */
final class Act {

    private Act() {
    }

    static void logout() {
        SeldaNiaApplication.userInfo = new UserInfo();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    // 让界面跑一段时间（Handler 延时任务，如刷新头收起）
    static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // 等列表有 n 行，把第 i 行滚到可见并返回它
    static View row(final RecyclerView rv, final int n, final int i) {
        Wait.until(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        Wait.until("row " + i, () -> {
            if (rv.findViewHolderForAdapterPosition(i) != null && !rv.isLayoutRequested()) return true;
            rv.scrollToPosition(i);
            pass(20);
            return false;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    // ListView：等有 n 行，返回第 i 行
    static View row(final ListView lv, final int n, final int i) {
        Wait.until(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        Wait.until("row " + i, () -> {
            lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 480, 4000);
            return lv.getChildAt(i) != null;
        });
        return lv.getChildAt(i);
    }
}
