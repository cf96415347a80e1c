/*
 * Tests the leadership page and the community grid page, logged in as user 1. Leaders come from
 * the backend into a grid, and tapping one opens a popup with that leader's introduction. The
 * community page lists each community's grid count, and picking a community reloads the grid list
 * below it.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seldania.R;
import com.seldania.activity.CommunityGridActivity;
import com.seldania.activity.NorthCityDetailsActivity;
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
 * 北城概况（政务页“更多”，领导班子）与社区网络
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void leadersShowInAGridAndATapShowsTheIntroduction() {
        NorthCityDetailsActivity a = Robolectric.buildActivity(NorthCityDetailsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // 只列本班子（leadership_position 2）的 4 人
        View second = Views.row(rv, 4, 1);
        assertEquals("刘建华", Views.text(second, R.id.tv_name));
        assertEquals("办事处主任", Views.text(second, R.id.tv_duty));
        second.performClick();
        // The tap shows the details in a popup window, read through the application's shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("刘建华", Views.text(pop, R.id.tv_name));
        assertEquals("主持办事处行政工作，负责经济发展和财政。", Views.text(pop, R.id.tv_text));
    }

    // 断网时下拉刷新：清空的列表不再显示旧行（否则点旧行越界崩溃）
    @Test
    public void failedRefreshLeavesNoStaleLeaders() {
        NorthCityDetailsActivity a = Robolectric.buildActivity(NorthCityDetailsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        Views.row(rv, 4, 0);
        // With the server stopped, the pull-to-refresh fails. The list must end up empty, and the
        // test waits up to 3000 for the old rows to go.
        backend.server().stop();
        ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout)).startRefresh();
        Wait.until("旧行撤下", 3000, () -> rv.getChildCount() == 0);
    }

    @Test
    public void communitiesShowTheirGridCountsAndTheirGrids() {
        CommunityGridActivity a = Robolectric.buildActivity(CommunityGridActivity.class).setup().get();
        RecyclerView tags = a.findViewById(R.id.recycleview_tag);
        // Three communities are listed; the first has 2 grids, which are loaded into the lower
        // list when the page opens.
        View first = Views.row(tags, 3, 0);
        assertEquals("月坛社区", Views.text(first, R.id.search_item_tx));
        assertEquals("2", Views.text(first, R.id.tv_numb));
        RecyclerView grids = a.findViewById(R.id.recycleview);
        View grid = Views.row(grids, 2, 0);
        assertEquals("第1网格", Views.text(grid, R.id.tv_number));
        assertEquals("网格长：王丽", Views.text(grid, R.id.tv_leader));

        // Picking the second community replaces the grid list with its single grid.
        Views.row(tags, 3, 1).performClick();
        Wait.until("和平里社区的网格", () -> grids.getAdapter().getItemCount() == 1
                && "网格长：孙敏".equals(Views.text(Views.row(grids, 1, 0), R.id.tv_leader)));

        // 没有网格的社区：提示并清空列表
        Views.row(tags, 3, 2).performClick();
        Wait.toast("该社区暂无网格");
        assertEquals(0, grids.getAdapter().getItemCount());
        assertTrue(Views.text(Views.row(tags, 3, 2), R.id.tv_numb).equals("0"));
    }
}
