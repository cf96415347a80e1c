/*
 * Static helpers for the tab tests: set the identity, build MainActivity, click a footer item by
 * index, assert which Activity a click started, and search a view tree for shown text. Each action
 * is followed by Wait.idle, so main-thread work it posted has run before the caller checks.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.activity.MainActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * 标签页测试的小工具：登录身份、打开主界面、点底栏、点入口看打开了哪个页面、找文字
 */
final class Tabs {

    private Tabs() {
    }

    // uid 为 null 时是游客；清掉上个测试留下的粘性消息
    static void as(TestBackend backend, String uid) {
        // Otherwise a sticky event such as a MsgEvent from an earlier test would be redelivered to
        // the new MainActivity.
        EventBus.getDefault().removeAllStickyEvents();
        if (uid == null) {
            // A new, empty UserInfo is what these tests use as a guest.
            SeldaNiaApplication.userInfo = new UserInfo();
        } else {
            backend.login(uid);
        }
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.idle();
        return main;
    }

    // 点底栏第 tab 个（0..4）
    static void tab(MainActivity main, int tab) {
        // The bar is the first child of footviews, and its children are the tab items in order; an
        // index past the last child gives null and a NullPointerException.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(com.seldania.R.id.footviews)).getChildAt(0);
        bar.getChildAt(tab).performClick();
        Wait.idle();
    }

    // 点 v，应打开 cls，返回它的 Intent
    static Intent opens(View v, Class<?> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The empty loop drains Intents started earlier, so the next one read must come from this
        // click.
        while (app.getNextStartedActivity() != null) {
        }
        v.performClick();
        Wait.idle();
        Intent i = app.getNextStartedActivity();
        assertNotNull("点击后应打开 " + cls.getSimpleName(), i);
        // Comparing class names makes a wrong screen fail with both names in the message.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    // v 之下有没有显示着 s 的文字
    static boolean shows(View v, String s) {
        // A matching TextView answers by isShown, so a hidden match counts as false and the search
        // goes on to its siblings.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }
}
