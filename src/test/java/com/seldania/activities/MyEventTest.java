/*
 * Robolectric tests for MyEventActivity, whose type extra picks the volunteer layout with a
 * ListView or the community layout with a RecyclerView. Tab 0 lists the events the user started
 * and tab 1 the events the user joined, selected through tab(). The tests check review states,
 * which buttons show, the extras sent to SeeVolunteerActivity, VolunteerEvaluateActivity and
 * EventDetailActivity, and deletions against the TestBackend. SeeVolunteerActivity is also opened
 * directly with each index_state.
 */
package com.seldania.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.seldania.R;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.MyEventActivity;
import com.seldania.activity.SeeVolunteerActivity;
import com.seldania.activity.VolunteerEvaluateActivity;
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
 * 我的活动（MyEventActivity，type 1 志愿者 / 2 社区）：我发起的（审核状态、查看、评价、报名管理）、我参加的，删除；
 * 以及查看志愿者 / 报名管理页
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * Only the type extra is set; 1 gives the volunteer screen and 2 the community one, as the
     * title checks below confirm.
     */
    private static MyEventActivity open(int type) {
        return Robolectric.buildActivity(MyEventActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static void tab(MyEventActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(i).select();
    }

    @Test
    public void myVolunteerActivitiesShowReviewStateAndLeadToVolunteersAndEvaluation() {
        MyEventActivity a = open(1);
        assertEquals("我的志愿者活动", Views.text(a, R.id.text_title));
        ListView lv = a.findViewById(R.id.listview);
        View rejected = Views.row(lv, 3, 0);
        assertEquals("防诈骗宣传进社区", Views.text(rejected, R.id.tv_title));
        assertEquals("审核未通过", Views.text(rejected, R.id.tv_examine));
        assertEquals("审核中", Views.text(Views.row(lv, 3, 1), R.id.tv_examine));
        View done = Views.row(lv, 3, 2);
        assertEquals("交通文明劝导志愿活动", Views.text(done, R.id.tv_title));
        assertEquals("志愿者3人", Views.text(done, R.id.tv_numb));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_see).getVisibility());
        assertEquals("评价", Views.text(done, R.id.tv_evaluate));

        done.findViewById(R.id.tv_see).performClick();
        Intent see = Wait.started(SeeVolunteerActivity.class);
        assertEquals(1, see.getIntExtra("index_state", 0));
        assertEquals("3", see.getStringExtra("activity_id"));
        done.findViewById(R.id.tv_evaluate).performClick();
        Intent ev = Wait.started(VolunteerEvaluateActivity.class);
        assertEquals("3", ev.getStringExtra("activity_id"));
        assertEquals(1, ev.getIntExtra("activity_user_id", 0));
        assertEquals(8, ev.getIntExtra("activity_integral", 0));

        // 侧滑删除审核中的那个
        Views.row(lv, 3, 1).findViewById(R.id.rl_delete).performClick();
        Wait.toast("删除成功");
        Views.row(lv, 2, 1);
        assertNotNull(backend.find("activities", "id", "5").get("delete_time").getAsString());
    }

    @Test
    public void joinedVolunteerActivitiesCanBeLeft() {
        MyEventActivity a = open(1);
        tab(a, 1);
        ListView lv = a.findViewById(R.id.listview);
        Wait.until("joined list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2
                && Views.text(Views.row(lv, 2, 0), R.id.tv_title).equals("关爱空巢老人上门探访"));
        View official = Views.row(lv, 2, 1);
        assertEquals(View.VISIBLE, official.findViewById(R.id.rl_type02).getVisibility());
        assertEquals("义务植树活动", Views.text(official, R.id.tv_title02));
        Views.row(lv, 2, 0).findViewById(R.id.rl_delete).performClick();
        Wait.toast("删除成功");
        Views.row(lv, 1, 0);
        assertNull(backend.find("activity_signups", "id", "4"));
    }

    @Test
    public void anEvaluatedRowReusedForAnotherShowsItUnevaluated() {
        backend.login("2");
        MyEventActivity a = open(1);
        ListView lv = a.findViewById(R.id.listview);
        View evaluated = Views.row(lv, 3, 2);
        assertEquals("义务植树活动", Views.text(evaluated, R.id.tv_title));
        assertEquals("已完成评价", Views.text(evaluated, R.id.tv_evaluate));
        View reused = lv.getAdapter().getView(0, evaluated, lv);
        assertEquals("关爱空巢老人上门探访", Views.text(reused, R.id.tv_title));
        assertEquals("评价", Views.text(reused, R.id.tv_evaluate));
        reused.findViewById(R.id.tv_evaluate).performClick();
        assertEquals("2", Wait.started(VolunteerEvaluateActivity.class).getStringExtra("activity_id"));
    }

    @Test
    public void myCommunityActivitiesManageSignUpsOnlyWhenApprovedAndJoinedOnesCanBeDeleted() {
        MyEventActivity a = open(2);
        assertEquals("我的社区活动", Views.text(a, R.id.text_title));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View pending = Views.row(rv, 2, 0);
        assertEquals("亲子手工课堂", Views.text(pending, R.id.tv_title));
        assertEquals("审核中", Views.text(pending, R.id.tv_button));
        pending.findViewById(R.id.tv_button).performClick();
        Wait.idle();
        assertNull("审核中的按钮不打开报名管理", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View approved = Views.row(rv, 2, 1);
        assertEquals("报名管理", Views.text(approved, R.id.tv_button));
        assertEquals(View.VISIBLE, approved.findViewById(R.id.tv_end).getVisibility());
        approved.findViewById(R.id.tv_button).performClick();
        Intent manage = Wait.started(SeeVolunteerActivity.class);
        assertEquals(2, manage.getIntExtra("index_state", 0));
        assertEquals("8", manage.getStringExtra("activity_id"));
        approved.performClick();
        assertEquals("8", Wait.started(EventDetailActivity.class).getStringExtra("activity_id"));

        tab(a, 1);
        // On the joined tab the button reads delete; deleting the only row empties the adapter and
        // removes signup 10 on the server.
        Wait.until("joined", () -> Views.text(Views.row(rv, 1, 0), R.id.tv_button).equals("删除"));
        assertEquals("邻里节百家宴", Views.text(Views.row(rv, 1, 0), R.id.tv_title));
        Views.row(rv, 1, 0).findViewById(R.id.tv_button).performClick();
        Wait.toast("删除成功");
        Wait.until("empty", () -> rv.getAdapter().getItemCount() == 0);
        assertNull(backend.find("activity_signups", "id", "10"));
    }

    @Test
    public void volunteersOfAnActivityAreListedForViewingAndSignUpManagement() {
        SeeVolunteerActivity a = Robolectric.buildActivity(SeeVolunteerActivity.class,
                new Intent().putExtra("index_state", 1).putExtra("activity_id", "3")).setup().get();
        assertEquals("查看志愿者", Views.text(a, R.id.text_title));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View first = Views.row(rv, 3, 0);
        assertEquals("李秀英", Views.text(first, R.id.tv_name));
        assertEquals("13800000002", Views.text(first, R.id.tv_tel));
        assertEquals("孙丽", Views.text(Views.row(rv, 3, 2), R.id.tv_name));

        SeeVolunteerActivity m = Robolectric.buildActivity(SeeVolunteerActivity.class,
                new Intent().putExtra("index_state", 2).putExtra("activity_id", "8")).setup().get();
        assertEquals("报名管理", Views.text(m, R.id.text_title));
        assertEquals("李秀英", Views.text(Views.row((RecyclerView) m.findViewById(R.id.recyclerview), 1, 0), R.id.tv_name));
    }

    @Test
    public void myListsAskGuestsToLogIn() {
        Act.logout();
        open(1);
        Wait.toast("请先登录");
    }
}
