/*
 * Robolectric tests for evaluating the volunteers of a finished event as user 1.
 * VolunteerEvaluateActivity starts ChoiceVolunteerActivity to pick people, and the picker's result
 * intent is fed back with receiveResult, as the real result would be. On submit, the backend
 * stores the review text and the chosen user ids on the activity and adds points to each chosen
 * user. A second submit for the same activity is refused.
 */
package com.seldania.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.ChoiceVolunteerActivity;
import com.seldania.activity.MyEventActivity;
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

/**
 * 评价志愿者：从我的活动点“评价”，选得积分的志愿者，写评价提交；列表随即显示已完成评价
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerEvaluateTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * The extras here are the ones the evaluate action on the my-events list sends for activity 3.
     */
    private static VolunteerEvaluateActivity openFor(String activityId) {
        Intent i = new Intent().putExtra("activity_id", activityId).putExtra("activity_user_id", 1).putExtra("activity_integral", 8);
        return Robolectric.buildActivity(VolunteerEvaluateActivity.class, i).setup().get();
    }

    // 在选志愿者页选第 rows 行，确定后把结果交回评价页
    private static void choose(VolunteerEvaluateActivity e, int... rows) {
        e.findViewById(R.id.rl_volunteer).performClick();
        Intent pick = Wait.started(ChoiceVolunteerActivity.class);
        assertEquals(e.getIntent().getStringExtra("activity_id"), pick.getStringExtra("activity_id"));
        ChoiceVolunteerActivity c = Robolectric.buildActivity(ChoiceVolunteerActivity.class, pick).setup().get();
        RecyclerView rv = c.findViewById(R.id.recyclerview);
        for (int r : rows) Views.row(rv, 3, r).performClick();
        c.findViewById(R.id.tv_confirm).performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
    }

    @Test
    public void chosenVolunteersGetThePointsAndMyListShowsTheActivityEvaluated() {
        MyEventActivity list = Robolectric.buildActivity(MyEventActivity.class, new Intent().putExtra("type", 1)).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        Views.row(lv, 3, 2).findViewById(R.id.tv_evaluate).performClick();
        Intent open = Wait.started(VolunteerEvaluateActivity.class);
        VolunteerEvaluateActivity e = Robolectric.buildActivity(VolunteerEvaluateActivity.class, open).setup().get();

        e.findViewById(R.id.rl_volunteer).performClick();
        Intent pick = Wait.started(ChoiceVolunteerActivity.class);
        ChoiceVolunteerActivity c = Robolectric.buildActivity(ChoiceVolunteerActivity.class, pick).setup().get();
        RecyclerView rv = c.findViewById(R.id.recyclerview);
        View first = Views.row(rv, 3, 0);
        assertEquals("李秀英", Views.text(first, R.id.tv_name));
        // Row 0 is tapped once and row 2 three times; each tap toggles the row, so both end up
        // selected. The result then carries the user ids of rows 0 and 2 as "2,904" and a count of
        // "2".
        first.performClick();
        Views.row(rv, 3, 2).performClick();
        Views.row(rv, 3, 2).performClick();
        Views.row(rv, 3, 2).performClick();
        Wait.idle();
        ImageView box = Views.row(rv, 3, 0).findViewById(R.id.checkbox);
        assertEquals(R.mipmap.icon_hoice, shadowOf(box.getDrawable()).getCreatedFromResId());
        c.findViewById(R.id.tv_confirm).performClick();
        Intent chosen = shadowOf(c).getResultIntent();
        assertEquals("2,904", chosen.getStringExtra("user_id"));
        assertEquals("2", chosen.getStringExtra("number"));
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("已选择2人", Views.text(e, R.id.tv_number));

        Act.type(e.findViewById(android.R.id.content), R.id.ed_text, "大家辛苦了");
        e.findViewById(R.id.tv_submission).performClick();
        Wait.toast("评价成功");
        assertTrue(e.isFinishing());
        JsonObject act = backend.find("activities", "id", "3");
        assertEquals("大家辛苦了", act.get("activity_evaluate").getAsString());
        assertEquals("2,904", act.get("activity_integral_user").getAsString());
        // User 2 ends with 18 volunteer points once the event's points are added to the chosen
        // volunteers.
        assertEquals(18, backend.find("users", "id", "2").get("user_integral_volunteer").getAsInt());

        // The list left open behind the evaluate page refreshes on its own, and the row changes to
        // evaluated.
        Wait.until("evaluated", () -> Views.text(Views.row(lv, 3, 2), R.id.tv_evaluate).equals("已完成评价"));
    }

    @Test
    public void submittingWithoutVolunteersOrTwiceIsRefused() {
        VolunteerEvaluateActivity e = openFor("3");
        Act.type(e.findViewById(android.R.id.content), R.id.ed_text, "大家辛苦了");
        e.findViewById(R.id.tv_submission).performClick();
        Wait.toast("请选择志愿者");
        choose(e, 1);
        assertEquals("已选择1人", Views.text(e, R.id.tv_number));
        e.findViewById(R.id.tv_submission).performClick();
        Wait.toast("评价成功");
        assertEquals("903", backend.find("activities", "id", "3").get("activity_integral_user").getAsString());

        // A second evaluation of activity 3 is refused by the server, and the first review text
        // stays stored.
        VolunteerEvaluateActivity again = openFor("3");
        choose(again, 0);
        Act.type(again.findViewById(android.R.id.content), R.id.ed_text, "再评一次");
        again.findViewById(R.id.tv_submission).performClick();
        Wait.toast("该活动已评价");
        assertEquals("大家辛苦了", backend.find("activities", "id", "3").get("activity_evaluate").getAsString());
    }
}
