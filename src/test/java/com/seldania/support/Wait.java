/*
 * Polling helpers: until() runs due main-looper tasks and checks the condition, sleeping 20 ms of
 * real time between tries so network threads can answer. It fails with the description once the
 * limit passes, 20 seconds by default. toast and started are built on until.
 */
package com.seldania.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * 等服务器答复：在时限内反复跑主线程 Looper 上的任务，直到条件成立；超时则以说明失败。
 * 例：Wait.until("姓名显示出来", () -> "张建国".equals(tvName.getText().toString()));
 */
public final class Wait {

    public static final long LIMIT_MS = 20000;

    private Wait() {
    }

    // 跑完主线程上已到的任务
    public static void idle() {
        // Runs only the tasks that are due now; it does not move the clock, so delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(String what, BooleanSupplier cond) {
        until(what, LIMIT_MS, cond);
    }

    public static void until(String what, long limitMs, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + limitMs;
        while (true) {
            // The condition is checked before the deadline, so it is tried at least once even with
            // a limit of 0.
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out after " + limitMs + " ms waiting for: " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                fail("interrupted waiting for: " + what);
            }
        }
    }

    // 等到最近一条 Toast 为 text
    public static void toast(final String text) {
        try {
            until("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Adds the latest toast text to the message; that text is null if no toast was shown.
            throw new AssertionError(e.getMessage() + " (latest toast: \"" + ShadowToast.getTextOfLatestToast() + "\")");
        }
    }

    // 等到启动了 cls 这个 Activity，返回它的 Intent（之前启动的其它 Activity 的 Intent 被取走丢弃）
    public static Intent started(final Class<?> cls) {
        // A one-element array lets the lambda hand the matching Intent back out.
        final Intent[] found = new Intent[1];
        until("start of " + cls.getSimpleName(), () -> {
            Intent i;
            // Intents ahead of the match are dropped, while those started after it stay queued for
            // later checks.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
