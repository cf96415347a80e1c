/*
 * Covers the "mine" tab for seeded user "1": the header filled from the backend and the extras
 * each entry sends. It also covers the collections list opening an article, and the footer dot
 * staying lit until the messages list is viewed. collectionOpensArticle adds its own record to the
 * server's "collections" before building the list screen.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.HumbleWishActivity;
import com.seldania.activity.MainActivity;
import com.seldania.activity.MineListActivity;
import com.seldania.activity.MyEventActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.activity.SetUpActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 我的：个人信息与各入口；我的收藏点开文章；未读消息亮底栏红点，看过后熄灭
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // JUnit runs @Before inside the @Rule, so login reads the users of the server just started
        // for this test.
        Tabs.as(backend, "1");
    }

    @Test
    public void headerAndEntries() {
        MainActivity main = Tabs.main();
        Tabs.tab(main, 4);
        View root = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        TextView name = root.findViewById(R.id.tv_name);
        // The name arrives from an asynchronous request, so it is polled rather than asserted
        // right after the click.
        Wait.until("姓名", () -> "张建国".equals(name.getText().toString()));
        assertEquals("13800000001", Views.text(root, R.id.tv_phone));
        // Each entry is told apart by an extra. Volunteer and community both start
        // MyEventActivity, with type 1 and 2; collection and news share MineListActivity, with
        // type 1 and 2; wish sends state 1. The default 0 makes a missing extra fail.
        assertEquals(1, Tabs.opens(root.findViewById(R.id.tv_volunteer), MyEventActivity.class).getIntExtra("type", 0));
        assertEquals(2, Tabs.opens(root.findViewById(R.id.tv_community), MyEventActivity.class).getIntExtra("type", 0));
        assertEquals(1, Tabs.opens(root.findViewById(R.id.tv_collection), MineListActivity.class).getIntExtra("type", 0));
        assertEquals(1, Tabs.opens(root.findViewById(R.id.tv_wish), HumbleWishActivity.class).getIntExtra("state", 0));
        assertEquals(2, Tabs.opens(root.findViewById(R.id.tv_news), MineListActivity.class).getIntExtra("type", 0));
        Tabs.opens(root.findViewById(R.id.tv_setup), SetUpActivity.class);
    }

    @Test
    public void collectionOpensArticle() {
        JsonObject c = new JsonObject();
        c.addProperty("id", "1");
        c.addProperty("user_id", "1");
        c.addProperty("article_id", "3");
        c.addProperty("category_id", 6);
        c.addProperty("article_title", "学习贯彻党的二十大精神宣讲走进社区");
        c.addProperty("article_url", "http://seldania.example/article/3.html");
        c.addProperty("collection_pub_time", "2025-06-30 10:00:00");
        // The record is added before the list activity is built, so its first load can include it.
        backend.list("collections").add(c);
        MineListActivity list = Robolectric.buildActivity(MineListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals("我的收藏", Views.text(list.getWindow().getDecorView(), R.id.text_title));
        // Views.row waits for exactly 1 row, so any other collection in the seed would make this
        // time out.
        View row = Views.row((RecyclerView) list.findViewById(R.id.recyclerview), 1, 0);
        assertEquals("学习贯彻党的二十大精神宣讲走进社区", Views.text(row, R.id.tv_title));
        // category_id 6 appears here as the tag and is passed on as type 6, with article_id "3" as
        // the "id" extra and article_url as "url".
        assertEquals("党建动态", Views.text(row, R.id.tv_tag));
        Intent news = Tabs.opens(row, NewsActivity.class);
        assertEquals("3", news.getStringExtra("id"));
        assertEquals(6, news.getIntExtra("type", 0));
        assertEquals("http://seldania.example/article/3.html", news.getStringExtra("url"));
    }

    @Test
    public void unreadMessagesLightTheDotUntilRead() {
        // The controller is kept so the same MainActivity can be paused and resumed after the
        // messages list has been opened.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Tabs.tab(c.get(), 4);
        View dot = c.get().findViewById(R.id.rl_spot);
        // The dot lights only once the unread data has been answered, so this polls.
        Wait.until("红点亮", () -> dot.getVisibility() == View.VISIBLE);

        // Type 2 opens the messages list, and the test expects viewing it to clear the unread
        // state; the newest row still shows the label it was loaded with.
        MineListActivity news = Robolectric.buildActivity(MineListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        View newest = Views.row((RecyclerView) news.findViewById(R.id.recyclerview), 2, 0);
        assertEquals("您的微心愿已被认领", Views.text(newest, R.id.tv_title));
        assertEquals("未读", Views.text(newest, R.id.tv_read));
        // 回到主界面
        c.pause().resume();
        // The dot is checked again only after MainActivity resumes, and it must end GONE.
        Wait.until("红点灭", () -> dot.getVisibility() == View.GONE);
    }
}
