/*
 * Robolectric tests for the countdown view and for logging out. The countdown test moves the main
 * looper forward with idleFor, so the postDelayed ticks and the elapsed-realtime clock advance in
 * simulated time. The logout test seeds saved credentials and a logged-in user, then checks that
 * cancleLogin clears both.
 */
package com.seldania;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.view.Anticlockwise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    // 考试倒计时：getTime()是剩余毫秒数，交卷用时由它算出；到点回调一次
    @Test
    public void countdownReportsRemainingTimeAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Anticlockwise chronometer = new Anticlockwise(activity, null);
        activity.setContentView(chronometer);
        final int[] completed = {0};
        chronometer.initTime(2 * 60);
        chronometer.reStart();
        // The listener is set after reStart and still counts, because the first tick only calls it
        // when no time is left.
        chronometer.setOnTimeCompleteListener(() -> completed[0]++);
        assertEquals("02:00", chronometer.getText().toString());

        // Simulated time is exact, so 30 s after start the remaining time is 120,000 - 30,000 =
        // 90,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(90_000, chronometer.getTime());
        assertEquals("01:30", chronometer.getText().toString());
        assertEquals(0, completed[0]);

        // Another 95 s makes 125 s in total, past the 120 s length. The remaining time is clamped
        // to 0, and the listener has run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        assertEquals(0, chronometer.getTime());
        assertEquals("00:00", chronometer.getText().toString());
        assertEquals(1, completed[0]);
    }

    // 退出登录：清空保存的账号密码，用户信息变回未登录的空对象
    @Test
    public void cancleLoginClearsSavedLoginAndUser() {
        SeldaNiaApplication app = SeldaNiaApplication.getInstance();
        // Seeds the three keys that the saved login uses, so the test can check that each one is
        // removed.
        app.getSharedPreferences().edit().putString("mobile", "13800000000")
                .putString("password", "secret").putString("time", "1").apply();
        UserInfo user = new UserInfo();
        user.setUser_token("token-1");
        SeldaNiaApplication.userInfo = user;

        app.cancleLogin(app);

        SharedPreferences prefs = app.getSharedPreferences();
        assertNull(prefs.getString("mobile", null));
        assertNull(prefs.getString("password", null));
        assertNull(prefs.getString("time", null));
        // After logout the user is an empty object rather than null, with no token.
        assertNotNull(SeldaNiaApplication.userInfo);
        assertNull(SeldaNiaApplication.userInfo.getUser_token());
    }
}
