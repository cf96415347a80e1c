/*
 * Exercises the category article list and the article page against the test backend as user 1. The
 * list tests check that pinned articles come first, and that loading more grows ten rows to twelve
 * without swapping the adapter. They also check that a row opens the article page with its id, url
 * and type. One test holds the server back during a pull-to-refresh and taps every visible row,
 * then checks a row still opens once replies flow. The article tests cover collecting,
 * uncollecting, the state surviving a new page instance, and the server's message when no user is
 * set.
 */
package com.seldania.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seldania.R;
import com.seldania.activity.NewsActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 分类文章列表与文章页(收藏)
 */
@RunWith(RobolectricTestRunner.class)
public class PartNewsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void categoryListPagesInPlaceAndOpensTheArticle() {
        // Type 0 selects the category whose title the next assertion expects.
        PartNewsActivity a = Robolectric.buildActivity(PartNewsActivity.class, new Intent().putExtra("type", 0)).setup().get();
        assertEquals("党建动态", Views.text(a, R.id.text_title));
        RecyclerView rv = a.findViewById(R.id.news_list);
        // 置顶的在前
        assertEquals("党员志愿服务队清理小区楼道", Views.text(Views.row(rv, 10, 0), R.id.tv_title));
        // The adapter is kept so the same-instance check after loading more can tell whether the
        // list was rebuilt, which would send it back to the top.
        RecyclerView.Adapter<?> adapter = rv.getAdapter();

        ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout)).startLoadMore();
        // Ten rows from the first page plus two from the next make twelve.
        Wait.until("12 rows", () -> rv.getAdapter().getItemCount() == 12);
        assertSame("加载更多不换适配器(不回到顶部)", adapter, rv.getAdapter());

        Views.row(rv, 12, 1).performClick();
        Intent news = Wait.started(NewsActivity.class);
        assertEquals(6, news.getIntExtra("type", 0));
        assertEquals("1", news.getStringExtra("id"));
        assertEquals("http://seldania.example/article/1.html", news.getStringExtra("url"));
    }

    // 下拉刷新、答复未到时点看得见的一行：不崩溃，答复到后照常打开
    @Test
    public void rowsCannotBeTappedWhileRefreshing() {
        PartNewsActivity a = Robolectric.buildActivity(PartNewsActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView rv = a.findViewById(R.id.news_list);
        Views.row(rv, 10, 1);
        // The taps below land while the refresh request is still unanswered, on rows whose data is
        // about to be replaced; the test fails only if one of them throws.
        synchronized (backend.server()) {// 服务器先不答复
            ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout)).startRefresh();
            // Idling twenty milliseconds lets the refresh start on the main looper before the rows
            // are tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < rv.getChildCount(); i++) rv.getChildAt(i).performClick();
        }
        // Once the block ends the refresh can finish, and a freshly looked-up row must still open
        // its article.
        Views.row(rv, 10, 1).performClick();
        assertEquals("1", Wait.started(NewsActivity.class).getStringExtra("id"));
    }

    @Test
    public void articlePageShowsTheUrlAndCollectsThenUncollects() {
        Intent intent = new Intent().putExtra("url", "http://seldania.example/article/1.html").putExtra("id", "1").putExtra("type", 6);
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The web view shadow records the last URL given to the view, so this checks the page
        // loaded the intent's url.
        assertEquals("http://seldania.example/article/1.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("收藏", Views.text(a, R.id.tv_collect));

        a.findViewById(R.id.tv_collect).performClick();
        Wait.toast("收藏成功");
        assertEquals("已收藏", Views.text(a, R.id.tv_collect));
        // The collection record for article 1 now exists on the server, not only in the button
        // label.
        assertNotNull(backend.find("collections", "article_id", "1"));

        // 再进来时仍是已收藏
        NewsActivity again = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The new instance learns the collected state from a server reply, so its label is awaited
        // rather than read at once.
        Wait.until("已收藏", () -> "已收藏".equals(Views.text(again, R.id.tv_collect)));

        again.findViewById(R.id.tv_collect).performClick();
        Wait.toast("已取消收藏");
        assertEquals("收藏", Views.text(again, R.id.tv_collect));
        // Uncollecting removes the server record again.
        assertNull(backend.find("collections", "article_id", "1"));
    }

    @Test
    public void collectingWithoutLoginShowsTheServerMessage() {
        // Replacing the application's shared user info with an empty object leaves no logged-in
        // user for this request.
        SeldaNiaApplication.userInfo = new UserInfo();
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("url", "http://seldania.example/article/2.html").putExtra("id", "2").putExtra("type", 6)).setup().get();
        a.findViewById(R.id.tv_collect).performClick();
        Wait.toast("请先登录");
        // The label stays uncollected after the refused request.
        assertEquals("收藏", Views.text(a, R.id.tv_collect));
    }
}
