/*
 * Shared static helpers for the activity tests: logging out, typing into a field, and advancing
 * the main looper.
 */
package com.seldania.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;

import java.time.Duration;

/**
 * 活动区测试的小工具：退出登录、填写、让界面跑一段时间
 */
final class Act {

    private Act() {
    }

    static void logout() {
        SeldaNiaApplication.userInfo = new UserInfo();
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    // 让界面跑一段时间（Handler 延时任务，如刷新头收起）
    static void pass(long ms) {
        // Advances the paused main looper's clock by ms, running the Handler tasks that fall due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
