/*
 * Drives WelcomeActivity through start-up: guest start, auto-login with saved credentials, a
 * refused saved login falling back to LoginActivity, and no network. welcome() optionally saves
 * credentials, builds the activity, grants its four-permission request and moves the looper clock
 * 1.5 seconds ahead. Tests then wait for the started Intent or a toast.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.seldania.R;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.MainActivity;
import com.seldania.activity.WelcomeActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * 启动：欢迎页申请权限，等一会儿后以游客进主界面，或用保存的账号自动登录；被拒进登录页；没网提示并关闭
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The app's own preferences, where the saved login is read and cleared.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Tabs.as(backend, null);
        prefs = SeldaNiaApplication.getInstance().getSharedPreferences();
    }

    // 保存了账号就自动登录；用户同意四项权限，再过 1.5 秒
    private WelcomeActivity welcome(String mobile, String password) {
        if (mobile != null) {
            // commit writes synchronously, so the activity built next sees the values.
            prefs.edit().putString("mobile", mobile).putString("password", password).putString("time", "1").commit();
        }
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(w).getLastRequestedPermission();
        // A change in the number of requested permissions fails here first.
        assertEquals(4, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for each of the 4 permissions.
        w.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[4]);
        // Advances the simulated clock, so the welcome page's delayed step runs without a real
        // 1.5-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return w;
    }

    @Test
    public void guestStartReachesHomeWithSeedArticles() {
        WelcomeActivity w = welcome(null, null);
        // The captured Intent is reused to build MainActivity, so any extras the welcome page sent
        // are kept.
        Intent next = Wait.started(MainActivity.class);
        assertTrue(w.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.news_list);
        // The home list must hold exactly 2 seeded articles, in this order.
        assertEquals("城市公交线路优化调整", Views.text(Views.row(list, 2, 0), R.id.tv_title));
        assertEquals("冬季供暖今日开始", Views.text(Views.row(list, 2, 1), R.id.tv_title));
        // A guest start performs no login, so no token is set.
        assertNull(SeldaNiaApplication.userInfo.getUser_token());
    }

    @Test
    public void savedLoginReachesMainLoggedIn() {
        WelcomeActivity w = welcome("13800000001", "123456");
        Wait.started(MainActivity.class);
        assertTrue("返回时不再回到欢迎页重新登录", w.isFinishing());
        Wait.toast("登录成功");
        // The token and member flag come from the seed record for this mobile, set by the login
        // answer.
        assertEquals("token-1-a7c3", SeldaNiaApplication.userInfo.getUser_token());
        assertEquals(1, SeldaNiaApplication.userInfo.getUser_ismember());
    }

    // 被拒：清掉保存的账号进登录页；在那里登录后进主界面（登录页是最后一页）
    @Test
    public void refusedSavedLoginOpensLogin() {
        // The wrong saved password makes the server refuse the automatic login.
        WelcomeActivity w = welcome("13800000001", "654321");
        Intent next = Wait.started(LoginActivity.class);
        Wait.toast("密码错误");
        assertTrue(w.isFinishing());
        // The saved mobile is removed, so the next start does not retry the refused login.
        assertNull(prefs.getString("mobile", null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
        // A successful manual login starts MainActivity and finishes LoginActivity.
        login.findViewById(R.id.btn_login).performClick();
        Wait.started(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void noNetworkToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the welcome page must toast and finish without logging in.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity w = welcome("13800000001", "123456");
        Wait.toast("您的网络不稳定，请重试");
        assertTrue(w.isFinishing());
        assertNull(SeldaNiaApplication.userInfo.getUser_token());
    }
}
