/*
 * Covers the home tab of the main screen for a signed-out user. One test grows a category to
 * twelve articles so its list needs a second page. It then checks the banner, paging by real swipe
 * gestures, switching category tabs and opening articles, and a double tap on the title scrolling
 * back to the top. swipeUp and onScreen drive and check the list by touch and visibility rather
 * than by calling the list directly. A second test adds a newer app version so start-up shows the
 * update dialog.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.MainActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * 首页：轮播、三个分类的文章（分页），点开文章；双击标题回到顶部；有新版本时提示升级
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Each test here starts with no signed-in user.
        Tabs.as(backend, null);
    }

    @Test
    public void bannerCategoriesPagingAndArticle() {
        // 社会热点再加 10 篇，共 12 篇，两页
        for (int i = 0; i < 10; i++) {
            // Copies of article 17 get ids 100 to 109, titles with indices 0 to 9 and distinct
            // publish dates, adding ten to the category's two articles.
            JsonObject a = backend.find("articles", "id", "17").deepCopy();
            a.addProperty("id", String.valueOf(100 + i));
            a.addProperty("article_title", "热点" + i);
            a.addProperty("article_pub_time", "2025-01-0" + i);
            backend.list("articles").add(a);
        }
        MainActivity main = Tabs.main();
        View banner = main.findViewById(R.id.banner);
        Wait.until("轮播标题", () -> Tabs.shows(banner, "城市公交线路优化调整"));
        // The banner's first child is its pager, and tapping that pager's first page opens the
        // banner article.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        Intent news = Tabs.opens(pager.getChildAt(0), NewsActivity.class);
        assertEquals("17", news.getStringExtra("id"));
        assertEquals(1, news.getIntExtra("type", 0));

        RecyclerView list = main.findViewById(R.id.news_list);
        assertEquals("城市公交线路优化调整", Views.text(Views.row(list, 10, 0), R.id.tv_title));
        // 手指往上划：划到底再上拉加载第二页，接着划到第 11 篇
        View refresh = main.findViewById(R.id.refreshLayout);
        // Swipes stop once twelve rows are loaded, at most twenty of them, so a list that never
        // loads ends the loop and fails the wait below.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 12; i++) swipeUp(refresh);
        Wait.until("第二页", () -> list.getAdapter().getItemCount() == 12);
        // Keeps swiping until position 10 is laid out and visible, again at most twenty times.
        for (int i = 0; i < 20 && !onScreen(list, 10); i++) swipeUp(refresh);
        assertTrue("划动能看到第 11 篇", onScreen(list, 10));
        assertEquals("热点1", Views.text(list.findViewHolderForAdapterPosition(10).itemView, R.id.tv_title));

        // 今日原平（cid 3）
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        View row = Views.row(list, 1, 0);
        assertEquals("城市新闻：新图书馆开馆", Views.text(row, R.id.tv_title));
        news = Tabs.opens(row, NewsActivity.class);
        assertEquals("21", news.getStringExtra("id"));
        assertEquals(3, news.getIntExtra("type", 0));
        assertEquals("http://seldania.example/article/21.html", news.getStringExtra("url"));

        // 双击标题回到顶部
        ScrollView scroll = main.findViewById(R.id.scrollview);
        scroll.scrollTo(0, 300);
        View title = main.findViewById(R.id.text_title);
        long t = SystemClock.uptimeMillis();
        // Two down events 100 ms apart on the title form a double tap; both share one down time
        // and differ in event time.
        title.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling a second lets the scroll back to the top finish before reading the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, scroll.getScrollY());
    }

    // 手指在 v 上从下往上划一次，等滑动停下
    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        // The swipe runs centred from 80% to 20% of the view's height; for a 1000-pixel view that
        // is from 800 to 200.
        float x = v.getWidth() / 2f, from = v.getHeight() * 0.8f, to = v.getHeight() * 0.2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 30 ms apart each cover a tenth of the distance; at i = 5 the finger is at
            // 500 in that example.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // Lifting at 330 ms follows the last move at 300 ms, and idling 1.5 s lets any fling or
        // load settle.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    // 第 i 行摆出来了，且在屏幕上看得见
    private static boolean onScreen(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        // A laid-out holder may still be off screen; getGlobalVisibleRect returns false when no
        // part of the row is visible.
        return h != null && h.itemView.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        JsonObject v = backend.list("app_versions").get(0).getAsJsonObject().deepCopy();
        // A copy of the first version record is given version 2 and its own title, and the dialog
        // is expected to show that title.
        v.addProperty("version", 2);
        v.addProperty("title", "发现新版本 2.0");
        backend.list("app_versions").add(v);
        Tabs.main();
        // The dialog opens after the version reply, so it is awaited.
        Wait.until("升级提示", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(d).getTitle().toString());
    }
}
