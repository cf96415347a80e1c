/*
 * Drives the online class catalogue screen against the test backend, logged in as user 1 before
 * each test. Each test builds the activity, then reads a tab's list through page. page waits for
 * the pager to reach that index, then takes the RecyclerView from that index's fragment in the
 * adapter. One test walks the video, audio and manuscript tabs and checks that a tapped row starts
 * the matching details screen with that row's class_id. The other checks that an expired token
 * brings a login prompt and an empty first list.
 */
package com.seldania.classes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.R;
import com.seldania.activity.OnlineAudioDetailsActivity;
import com.seldania.activity.OnlineManuscriptDetailsActivity;
import com.seldania.activity.OnlinePartyClassActivity;
import com.seldania.activity.OnlinePartyVideoDetailsActivity;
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

/**
 * 在线党课目录：视频、音频、文稿三页，点课程打开对应详情
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCatalogueTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    private OnlinePartyClassActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePartyClassActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so the tabs and pager exist
        // when this returns.
        return Robolectric.buildActivity(OnlinePartyClassActivity.class, intent).setup().get();
    }

    // 当前页的列表
    private RecyclerView page(OnlinePartyClassActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Waiting on the pager's own index, not just the tab selection, means the fragment view
        // read next belongs to the requested tab.
        Wait.until("page " + i, () -> pager.getCurrentItem() == i);
        View v = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        return v.findViewById(R.id.recyclerview);
    }

    @Test
    public void eachTabListsItsKindAndATapOpensTheDetails() {
        OnlinePartyClassActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        assertEquals("视频学习", tabs.getTabAt(0).getText());

        // The video tab is expected to hold two rows, and row 0 is the class whose id is 1.
        View row = Views.row(page(a, 0), 2, 0);
        assertEquals("新时代党的建设总要求", Views.text(row, R.id.tv_title));
        assertEquals("2025-06-10", Views.text(row, R.id.tv_time));
        assertEquals("2次学习", Views.text(row, R.id.tv_numb));
        row.performClick();
        assertEquals("1", Wait.started(OnlinePartyVideoDetailsActivity.class).getStringExtra("class_id"));

        tabs.getTabAt(1).select();
        row = Views.row(page(a, 1), 2, 0);
        assertEquals("党史故事百讲", Views.text(row, R.id.tv_title));
        row.performClick();
        assertEquals("3", Wait.started(OnlineAudioDetailsActivity.class).getStringExtra("class_id"));

        tabs.getTabAt(2).select();
        row = Views.row(page(a, 2), 1, 0);
        assertEquals("《中国共产党章程》学习读本", Views.text(row, R.id.tv_title));
        row.performClick();
        assertEquals("5", Wait.started(OnlineManuscriptDetailsActivity.class).getStringExtra("class_id"));
    }

    @Test
    public void aStaleLoginIsToldToLogInAgain() {
        // The token is overwritten before the activity opens, so its first list request already
        // carries the expired token.
        SeldaNiaApplication.userInfo.setUser_token("expired");
        OnlinePartyClassActivity a = open();
        Wait.toast("请先登录");
        // Nothing is bound after the rejection, so the first tab's adapter reports zero items.
        assertEquals(0, page(a, 0).getAdapter().getItemCount());
    }
}
