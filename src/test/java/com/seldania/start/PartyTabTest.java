/*
 * Exercises the party tab as member "1". setUp opens MainActivity, switches to tab 1 and keeps the
 * "seldania" fragment's root view for each test. Tests click every entry and check the started
 * Activity and its extras. Another test opens a notice and checks both the server record and the
 * refreshed label. A last test stops the server mid-refresh and expects the notice list to empty.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seldania.R;
import com.seldania.activity.BonusRankActivity;
import com.seldania.activity.CelebrityActivity;
import com.seldania.activity.MainActivity;
import com.seldania.activity.MatrixActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.activity.NoticeActivity;
import com.seldania.activity.OnlineExaminationActivity;
import com.seldania.activity.OnlinePartyClassActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.activity.PartyPayActivity;
import com.seldania.activity.ResearchActivity;
import com.seldania.activity.ThematicEducationActivity;
import com.seldania.activity.ThreeSessionsActivity;
import com.seldania.activity.VoteActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 党建（党员）：各入口打开各自页面；最新通知点开即已读并打开目标；党建动态点开文章
 */
@RunWith(RobolectricTestRunner.class)
public class PartyTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Set anew in setUp for each test; all ids below are looked up inside this fragment view.
     */
    private View root;

    @Before
    public void setUp() {
        Tabs.as(backend, "1");
        MainActivity main = Tabs.main();
        Tabs.tab(main, 1);
        root = main.getSupportFragmentManager().findFragmentByTag("seldania").getView();
    }

    /**
     * The default -1 makes a missing "type" extra fail even where the expected type is 0.
     */
    private void partNews(int id, int type) {
        assertEquals(type, Tabs.opens(root.findViewById(id), PartNewsActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void entriesOpenTheirScreens() {
        Tabs.opens(root.findViewById(R.id.ll_money), PartyPayActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_matrix), MatrixActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_integral), BonusRankActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_questionnaire), ResearchActivity.class);
        partNews(R.id.ll_dynamic, 0);
        partNews(R.id.ll_red_family, 1);
        partNews(R.id.ll_commendation, 2);
        // The "more" link opens the same list as ll_dynamic, with type 0.
        partNews(R.id.tv_dynamic_more, 0);
        Tabs.opens(root.findViewById(R.id.ll_birthday), CelebrityActivity.class);
        Tabs.opens(root.findViewById(R.id.tv_more), NoticeActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_sessions), ThreeSessionsActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_class), OnlinePartyClassActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_thematic), ThematicEducationActivity.class);
        Tabs.opens(root.findViewById(R.id.ll_exam), OnlineExaminationActivity.class);
    }

    @Test
    public void noticeMarksReadAndOpensItsTarget() {
        RecyclerView notices = root.findViewById(R.id.recyclerview_notice);
        // Waits for exactly 4 notices, then takes the second row (index 1).
        View vote = Views.row(notices, 4, 1);
        assertEquals("优秀党员评选投票开始了", Views.text(vote, R.id.tv_title));
        assertEquals("未读", Views.text(vote, R.id.tv_read));
        vote.performClick();
        // The notice's target is started with id "1", while the notice record itself has id "2".
        assertEquals("1", Wait.started(VoteActivity.class).getStringExtra("id"));
        // The click must write the reader's uid into notice_reader on the server record; contains
        // is a substring check.
        assertTrue(backend.find("notices", "id", "2").get("notice_reader").getAsString().contains("1"));
        // The row is fetched again on each poll, because a refresh rebinds the list and the
        // earlier view may no longer hold that row.
        Wait.until("列表刷新为已读", () -> "已读".equals(Views.text(Views.row(notices, 4, 1), R.id.tv_read)));

        RecyclerView dynamic = root.findViewById(R.id.recyclerview_dynamic);
        View top = Views.row(dynamic, 3, 0);
        assertEquals("党员志愿服务队清理小区楼道", Views.text(top, R.id.tv_title));
        Intent news = Tabs.opens(top, NewsActivity.class);
        assertEquals("4", news.getStringExtra("id"));
        assertEquals(6, news.getIntExtra("type", 0));
    }

    // 断网时下拉刷新：清空的通知不再显示（否则点旧行越界崩溃）
    @Test
    public void failedRefreshLeavesNoStaleNotices() {
        RecyclerView notices = root.findViewById(R.id.recyclerview_notice);
        // Makes sure the 4 notices are showing before the refresh, so an empty list afterwards
        // proves they were removed.
        Views.row(notices, 4, 0);
        // With the server stopped, the refresh request fails.
        backend.server().stop();
        ((TwinklingRefreshLayout) root.findViewById(R.id.refreshLayout)).startRefresh();
        // A 3-second limit instead of Wait's default 20 seconds.
        Wait.until("旧通知撤下", 3000, () -> notices.getChildCount() == 0);
    }
}
