/*
 * Robolectric tests for the volunteer event list screen, which holds a NoSignUpFragment tab for
 * open events and a FinishEventFragment tab for finished ones. page() finds the fragment by class
 * so each test can reach that tab's RecyclerView and refresh layout. The tests check row contents,
 * the intent extras a tapped row passes to EventDetailActivity, and paging and refresh against the
 * TestBackend, including when the server is stopped. Another test draws a detail tag and compares
 * a pixel color, and the last one checks the create button.
 */
package com.seldania.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seldania.R;
import com.seldania.activity.CreateEventActivity;
import com.seldania.activity.EventActivity;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.LoginActivity;
import com.seldania.fragment.FinishEventFragment;
import com.seldania.fragment.NoSignUpFragment;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 志愿者活动：待报名 / 已完成两个标签，翻页刷新，点行看详情，发起活动
 */
@RunWith(RobolectricTestRunner.class)
public class EventListsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * The fragments of the view pager are looked up by type rather than by position; if none
     * matches, the AssertionError names the missing class.
     */
    private static View page(EventActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void tabsListOpenAndFinishedActivitiesAndRowsOpenDetails() {
        EventActivity a = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        RecyclerView open = page(a, NoSignUpFragment.class).findViewById(R.id.recyclerview);
        View first = Views.row(open, 2, 0);
        assertEquals("社区环境清洁志愿服务", Views.text(first, R.id.tv_title));
        assertEquals("已报名:3人", Views.text(first, R.id.tv_join));
        assertEquals("环境保护", Views.text(first, R.id.tv_tag));
        assertEquals("关爱空巢老人上门探访", Views.text(Views.row(open, 2, 1), R.id.tv_title));
        first.performClick();
        Intent detail = Wait.started(EventDetailActivity.class);
        assertEquals("1", detail.getStringExtra("activity_id"));
        assertEquals(1, detail.getIntExtra("type", 0));

        a.findViewById(R.id.viewpager);
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView finished = page(a, FinishEventFragment.class).findViewById(R.id.recyclerview);
        View done = Views.row(finished, 2, 0);
        assertEquals("交通文明劝导志愿活动", Views.text(done, R.id.tv_title));
        assertEquals("义务植树活动", Views.text(Views.row(finished, 2, 1), R.id.tv_title));
        done.performClick();
        assertEquals("3", Wait.started(EventDetailActivity.class).getStringExtra("activity_id"));
    }

    // 各行标签颜色不同（绿、橙）：列表画完后打开详情，详情页标签仍是布局的红边框（行没有改掉共用的背景）
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowTagColorsStayInTheirOwnRows() {
        EventActivity a = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        RecyclerView open = page(a, NoSignUpFragment.class).findViewById(R.id.recyclerview);
        Views.row(open, 2, 1).performClick();
        EventDetailActivity d = Robolectric.buildActivity(EventDetailActivity.class, Wait.started(EventDetailActivity.class)).setup().get();
        View tag = d.findViewById(R.id.tv_tag_title);
        Wait.until("tag", () -> tag.getWidth() > 0 && !Views.text(d, R.id.tv_tag_title).isEmpty());
        // The bitmap matches the tag's laid-out size, and drawing into it renders the background.
        // The pixel at x 0, half the height, lies on the border; comparing hex strings makes a
        // failure show both colors.
        Bitmap b = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(b));
        assertEquals(Integer.toHexString(Color.parseColor("#D0021B")), Integer.toHexString(b.getPixel(0, tag.getHeight() / 2)));
    }

    @Test
    public void loadMoreAppendsTheNextPageWithoutStartingOverAndRefreshReloads() {
        for (int i = 0; i < 12; i++) {
            JsonObject o = backend.find("activities", "id", "4").deepCopy();
            o.addProperty("id", String.valueOf(100 + i));
            o.addProperty("activity_title", "往期活动" + i);
            backend.list("activities").add(o);
        }
        EventActivity a = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        View root = page(a, FinishEventFragment.class);
        RecyclerView rv = root.findViewById(R.id.recyclerview);
        Views.row(rv, 10, 0);
        RecyclerView.Adapter first = rv.getAdapter();
        rv.scrollToPosition(9);
        Act.pass(50);
        TwinklingRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        Views.row(rv, 14, 13);
        assertSame("翻页不换适配器（不回到顶部）", first, rv.getAdapter());
        Act.pass(1000);
        refresh.startRefresh();
        Views.row(rv, 10, 0);
        // 断网时刷新：清空的列表不再显示旧行（否则点旧行越界崩溃）
        Act.pass(1000);
        // With the server stopped, the refresh fails, and the list it cleared must lay out no
        // child views.
        backend.server().stop();
        refresh.startRefresh();
        Act.pass(50);
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void loadMoreBeforeAnyFirstLoadDoesNotCrash() {
        backend.server().stop();
        EventActivity a = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        Act.pass(100);
        TwinklingRefreshLayout refresh = page(a, FinishEventFragment.class).findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        Act.pass(1500);
    }

    @Test
    public void launchOpensTheFormForVolunteerActivitiesOrLoginForGuests() {
        EventActivity a = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.tv_create_event).performClick();
        assertEquals(1, Wait.started(CreateEventActivity.class).getIntExtra("create_type", 0));
        Act.logout();
        a.findViewById(R.id.tv_create_event).performClick();
        Wait.started(LoginActivity.class);
    }
}
