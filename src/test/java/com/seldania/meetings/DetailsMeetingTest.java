/*
 * Robolectric tests of the meeting detail screen, logged in as user "1": signing up, a duplicate
 * sign-up, asking for leave through a popup, and entering a meeting that has started. The open
 * helper waits until the bottom bar is visible and its button text starts with the expected
 * prefix, which tells the meeting's state ("报名" to sign up, "会议开始剩余" for time left, "进入会议室" to
 * enter). Results are checked both on screen and in the user's meeting_persons record.
 */
package com.seldania.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.ConferenceRoomActivity;
import com.seldania.activity.DetailsMeetingActivity;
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
 * 会议详情：报名、请假、进入会议室
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsMeetingTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * Returns only after the detail response is bound, since the bottom bar's visibility and text
     * depend on it.
     */
    private DetailsMeetingActivity open(String id, String bottom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsMeetingActivity.class).putExtra("id", id);
        final DetailsMeetingActivity a = Robolectric.buildActivity(DetailsMeetingActivity.class, intent).setup().get();
        Wait.until("bottom \"" + bottom + "\"", () -> a.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE
                && Views.text(a, R.id.tv_countDown).startsWith(bottom));
        return a;
    }

    /**
     * The logged-in user's attendance record for a meeting, or null if there is none.
     */
    private JsonObject mine(String meetingId) {
        for (com.google.gson.JsonElement e : backend.list("meeting_persons")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("meeting_id").getAsString().equals(meetingId) && o.get("user_id").getAsString().equals("1")) return o;
        }
        return null;
    }

    @Test
    public void signUpCountsMeAndShowsTimeLeft() {
        final DetailsMeetingActivity a = open("3", "报名");
        assertEquals("李秀英", Views.text(a, R.id.tv_name));
        assertEquals("第一党支部", Views.text(a, R.id.tv_organization));
        // Meeting 3 starts with nobody signed up, so the count goes from 0人 to 1人.
        assertEquals("0人参加", Views.text(a, R.id.tv_join_numb));

        a.findViewById(R.id.tv_countDown).performClick();
        Wait.toast("报名成功");
        Wait.until("count", () -> Views.text(a, R.id.tv_join_numb).equals("1人参加"));
        RecyclerView rv = a.findViewById(R.id.recycleview);
        assertEquals("张建国", Views.text(Views.row(rv, 1, 0), R.id.tv_name));
        assertTrue(Views.text(a, R.id.tv_countDown).startsWith("会议开始剩余"));
        // person_type 0 marks a sign-up; asking for leave below sets 1.
        assertEquals(0, mine("3").get("person_type").getAsInt());
    }

    @Test
    public void signingUpTwiceIsRefused() {
        DetailsMeetingActivity a = open("3", "报名");
        a.findViewById(R.id.tv_countDown).performClick();
        // The second click is sent before the first answer arrives.
        a.findViewById(R.id.tv_countDown).performClick();
        // 两次请求的回答先后不定，只看拒绝的那条提示出现过
        Wait.until("refusal toast", () -> org.robolectric.shadows.ShadowToast.showedToast("您已报名该会议"));
        int n = 0;
        for (com.google.gson.JsonElement e : backend.list("meeting_persons")) {
            if (e.getAsJsonObject().get("meeting_id").getAsString().equals("3")) n++;
        }
        // Only one attendance record for meeting 3 may exist after both clicks.
        assertEquals(1, n);
    }

    @Test
    public void leaveNeedsAReasonThenShowsOnLeave() {
        final DetailsMeetingActivity a = open("4", "会议开始剩余");
        a.findViewById(R.id.tv_leave).performClick();
        // The EditText is taken once; the popup is looked up again for each confirm click.
        EditText ed = Meet.popup().findViewById(R.id.ed_text);
        // Confirming with an empty reason is refused on the client.
        Meet.popup().findViewById(R.id.tv_confirm).performClick();
        Wait.toast("请假理由不能为空");
        ed.setText("单位值班");
        Meet.popup().findViewById(R.id.tv_confirm).performClick();
        Wait.toast("请假成功");
        assertEquals("已请假", Views.text(a, R.id.tv_leave));
        Wait.until("leave count", () -> Views.text(a, R.id.tv_leave_numb).equals("1人请假"));
        assertEquals(1, mine("4").get("person_type").getAsInt());
        assertEquals("单位值班", mine("4").get("person_leave_reason").getAsString());

        // Reopening loads the stored leave, shown as 请假中 instead of the 已请假 label set right after
        // the request.
        DetailsMeetingActivity again = open("4", "报名");
        assertEquals("请假中", Views.text(again, R.id.tv_leave));
    }

    @Test
    public void startedMeetingOpensTheRoom() {
        DetailsMeetingActivity a = open("1", "进入会议室");
        a.findViewById(R.id.tv_countDown).performClick();
        Intent room = Wait.started(ConferenceRoomActivity.class);
        assertEquals("1", room.getStringExtra("id"));
        assertEquals("1", room.getStringExtra("sign_id"));
    }
}
