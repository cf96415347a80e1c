/*
 * Checks MainActivity's bottom bar under Robolectric against a fresh TestBackend. It covers which
 * tabs a guest, member "1" and resident "2" may open, which fragment tags become visible, the
 * footer dot following sticky MsgEvent posts, and the two-press back exit. Each test first sets
 * the identity with Tabs.as, then builds MainActivity with Tabs.main and clicks footer items by
 * index 0..4. It then looks fragments up by tag in the support FragmentManager.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.MainActivity;
import com.seldania.bean.MsgEvent;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 主界面底栏：党建只给党员，我的要登录；红点跟着消息事件；按两次返回退出
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * before() starts the server and after() stops it around every test, so data one test changes
     * is gone for the next.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * A tag that was never added gives false rather than throwing; an added but hidden fragment
     * also gives false.
     */
    private static boolean visible(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).isVisible();
    }

    @Test
    public void guestTabRules() {
        Tabs.as(backend, null);
        MainActivity main = Tabs.main();
        FragmentManager fm = main.getSupportFragmentManager();
        // Index 1 is refused for a guest with a toast, so no "seldania" fragment is ever added,
        // home stays visible and footer_tv_one keeps the pressed colour.
        Tabs.tab(main, 1);
        Wait.toast("此栏目只可党员访问");
        assertNull(fm.findFragmentByTag("seldania"));
        assertTrue(visible(fm, "home"));
        int press = main.getResources().getColor(R.color.footer_tv_press);
        assertEquals(press, ((TextView) main.findViewById(R.id.footer_tv_one)).getCurrentTextColor());
        // For a guest, ll_five starts LoginActivity instead of adding the "mine" fragment.
        Tabs.opens(main.findViewById(R.id.ll_five), LoginActivity.class);
        assertNull(fm.findFragmentByTag("mine"));
        Tabs.tab(main, 2);
        assertTrue(visible(fm, "govermentAffairs"));
        assertFalse(visible(fm, "home"));
        Tabs.tab(main, 3);
        assertTrue(visible(fm, "peopleLivelihoodFragment"));
        assertEquals(press, ((TextView) main.findViewById(R.id.footer_tv_fore)).getCurrentTextColor());
    }

    @Test
    public void memberAndResidentTabRules() {
        // uid "1" comes from the seed's users; this test expects it to reach both tab 1 and tab 4.
        Tabs.as(backend, "1");
        MainActivity main = Tabs.main();
        FragmentManager fm = main.getSupportFragmentManager();
        Tabs.tab(main, 1);
        assertTrue(visible(fm, "seldania"));
        Tabs.tab(main, 4);
        assertTrue(visible(fm, "mine"));
        assertFalse(visible(fm, "seldania"));
        Tabs.tab(main, 0);
        assertTrue(visible(fm, "home"));

        // 已登录的居民：我的能进，党建不能
        Tabs.as(backend, "2");
        main = Tabs.main();
        fm = main.getSupportFragmentManager();
        // Index 1 is refused for uid "2" with the same toast, while tab 4 still opens "mine".
        Tabs.tab(main, 1);
        Wait.toast("此栏目只可党员访问");
        Tabs.tab(main, 4);
        assertTrue(visible(fm, "mine"));
        assertNull(fm.findFragmentByTag("seldania"));
    }

    @Test
    public void recreatedMainKeepsItsRestoredHome() {
        Tabs.as(backend, null);
        // setup() runs the activity through create, start and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating while the home page's OkGo calls are still running could deliver answers to
        // the destroyed instance, so the test waits for the dispatcher to drain first.
        Wait.until("首页请求都已答复", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        c.recreate();
        Wait.idle();
        // The recreated instance comes from c.get(), not the old reference, and must show home
        // again.
        assertTrue(visible(c.get().getSupportFragmentManager(), "home"));
    }

    @Test
    public void dotFollowsMsgEventAndBackTwiceExits() {
        Tabs.as(backend, null);
        MainActivity main = Tabs.main();
        View dot = main.findViewById(R.id.rl_spot);
        // Sticky posts are kept by EventBus, and Wait.idle lets main-thread delivery run before
        // checking; 1 shows rl_spot and 0 makes it GONE rather than INVISIBLE.
        EventBus.getDefault().postSticky(new MsgEvent(1));
        Wait.idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        EventBus.getDefault().postSticky(new MsgEvent(0));
        Wait.idle();
        assertEquals(View.GONE, dot.getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only toasts; the second, sent with the same event, must finish the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Wait.toast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
