/*
 * Robolectric tests of the meeting list screens, logged in as user "1": the three-sessions hub,
 * the calendar hall, my meetings, meetings to attend, and the not-logged-in case. Each test builds
 * a screen, waits for rows, checks fields against the seeded backend data, then clicks a row or
 * button and checks which Activity was started and with which id extra. One calendar test adds
 * copies of a meeting to the backend before the screen opens, then scrolls through every row to
 * check reused rows.
 */
package com.seldania.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.AttendMeetingActivity;
import com.seldania.activity.CalenderActivity;
import com.seldania.activity.DetailsMeetingActivity;
import com.seldania.activity.MyEetingActivity;
import com.seldania.activity.ThreeSessionsActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.support.Scroll;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 会议列表类页面：三会一课首页、会议大厅(日历)、我的会议、待参加会议
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingListsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void hubListsMeetingsCountsThoseToAttendAndOpensEntries() {
        ThreeSessionsActivity a = Robolectric.buildActivity(ThreeSessionsActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Seven meetings are expected; row 0 is the first.
        View first = Views.row(rv, 7, 0);
        assertEquals("党小组学习会", Views.text(first, R.id.tv_title));
        Wait.until("badge", () -> a.findViewById(R.id.rl_numb).getVisibility() == View.VISIBLE);
        // The badge counts meetings the user still has to attend, 3 in the seed.
        assertEquals("3", Views.text(a, R.id.tv_numb));

        first.performClick();
        assertEquals("3", Wait.started(DetailsMeetingActivity.class).getStringExtra("id"));
        a.findViewById(R.id.ll_hall).performClick();
        Wait.started(CalenderActivity.class);
        a.findViewById(R.id.ll_myEeting).performClick();
        Wait.started(MyEetingActivity.class);
        a.findViewById(R.id.ll_takePartIn).performClick();
        Wait.started(AttendMeetingActivity.class);
    }

    @Test
    public void calendarShowsEachDaysMeetingsWithCounts() {
        CalenderActivity a = Robolectric.buildActivity(CalenderActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Today lists two meetings; row 1 has one person each joined, not joined and unsubmitted.
        View row = Views.row(rv, 2, 1);
        assertEquals("第一党支部委员会会议", Views.text(row, R.id.tv_title));
        assertEquals("00:00-23:59", Views.text(row, R.id.tv_time));
        assertEquals("1人", Views.text(row, R.id.tv_join));
        assertEquals("1人", Views.text(row, R.id.tv_not_join));
        assertEquals("1人", Views.text(row, R.id.tv_unsubmit));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        // Calls the CalendarView callback directly with null for the view; Calendar.MONTH is
        // already zero-based, as the callback expects.
        a.onSelectedDayChange(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The day three days ahead holds one meeting.
        Wait.until("day +3", () -> rv.getAdapter().getItemCount() == 1);
        row = Views.row(rv, 1, 0);
        assertEquals("党小组学习会", Views.text(row, R.id.tv_title));
        row.performClick();
        assertEquals("3", Wait.started(DetailsMeetingActivity.class).getStringExtra("id"));
    }

    // 一天 10 个会议，8 个没人参会：来回滚动后，这些行的人数条宽为 0，不留复用行上一条会议的宽度
    @Test
    public void calendarRowsWithNoPeopleHaveEmptyBarsAfterScrolling() {
        for (int i = 0; i < 8; i++) {
            // deepCopy leaves the seeded meeting 2 unchanged; the copies get ids 100 to 107 and
            // titles 无人会议0 to 无人会议7.
            JsonObject m = backend.find("meetings", "id", "2").deepCopy();
            m.addProperty("id", String.valueOf(100 + i));
            m.addProperty("meeting_title", "无人会议" + i);
            backend.list("meetings").add(m);
        }
        CalenderActivity a = Robolectric.buildActivity(CalenderActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Ten rows are expected: the two seeded for today plus the eight copies.
        Views.row(rv, 10, 0);
        Scroll.throughEveryRow(rv, (pos, row) -> {
            // Only the copied meetings are checked; the seeded rows have people and so non-zero
            // bars.
            if (!Views.text(row, R.id.tv_title).startsWith("无人会议")) return;
            // Each of the five count bars must be zero wide, not keep the width of a meeting shown
            // earlier in the reused row.
            for (int bar : new int[]{R.id.join_member, R.id.bar_leave_member, R.id.bar_not_join, R.id.unsubmit_member, R.id.bar_submit_member}) {
                assertEquals(0, row.findViewById(bar).getLayoutParams().width);
            }
        });
    }

    @Test
    public void myMeetingsShowJoinedWithReflectionAndMissedWithLeave() {
        MyEetingActivity a = Robolectric.buildActivity(MyEetingActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // The default tab lists joined meetings; row 0 has no reflection yet and row 1 has one.
        assertEquals("学习感悟未写", Views.text(Views.row(rv, 2, 0), R.id.tv_Understanding));
        assertEquals("学习感悟已写", Views.text(Views.row(rv, 2, 1), R.id.tv_Understanding));

        // tv_out switches to meetings not attended, whose label shows leave or absence.
        a.findViewById(R.id.tv_out).performClick();
        Wait.until("missed meetings", () -> Views.text(Views.row(rv, 2, 0), R.id.tv_title).equals("民主评议党员会议"));
        assertEquals("请假", Views.text(Views.row(rv, 2, 0), R.id.tv_Understanding));
        assertEquals("未参加", Views.text(Views.row(rv, 2, 1), R.id.tv_Understanding));
        Views.row(rv, 2, 1).performClick();
        assertEquals("7", Wait.started(DetailsMeetingActivity.class).getStringExtra("id"));
    }

    @Test
    public void attendListEnterButtonOpensItsMeeting() {
        AttendMeetingActivity a = Robolectric.buildActivity(AttendMeetingActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        View row = Views.row(rv, 3, 0);
        assertEquals("学习贯彻党的二十大精神专题党课", Views.text(row, R.id.tv_title));
        // The row's day must match today's day of month as two digits, e.g. the 5th gives 05.
        assertEquals(new SimpleDateFormat("dd").format(Calendar.getInstance().getTime()), Views.text(row, R.id.tv_day));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_into).getVisibility());
        assertEquals(View.GONE, Views.row(rv, 3, 2).findViewById(R.id.img_remind).getVisibility());

        row.findViewById(R.id.btn_into).performClick();
        assertEquals("1", Wait.started(DetailsMeetingActivity.class).getStringExtra("id"));
    }

    @Test
    public void listsToastTheServerMessageWhenNotLoggedIn() {
        // A token unknown to the backend, so the requests get the server's not-logged-in message,
        // which each screen shows as a toast.
        SeldaNiaApplication.userInfo.setUser_token("expired");
        Robolectric.buildActivity(ThreeSessionsActivity.class, new Intent()).setup();
        Wait.toast("请先登录");
        Robolectric.buildActivity(MyEetingActivity.class, new Intent()).setup();
        Wait.toast("请先登录");
        // Confirms that no seeded user has that token.
        assertTrue(backend.find("users", "user_token", "expired") == null);
    }
}
