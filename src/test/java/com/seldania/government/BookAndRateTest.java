/*
 * Tests booking a service appointment and rating a service, logged in as user 1. Each form is
 * opened with the tag ids a category page would pass, filled in through the Gov helpers, and
 * submitted. Success is checked by the toast, the activity finishing and the record the backend
 * stored. A refusal is checked by its toast, with the activity left open.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.ReservationServiceActivity;
import com.seldania.activity.ServiceEvaluateActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;
import com.seldania.view.StarBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 预约服务与服务评价（服务分类页的“预约服务”“服务评价”）
 */
@RunWith(RobolectricTestRunner.class)
public class BookAndRateTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    private ReservationServiceActivity openBooking() {
        Intent i = new Intent().putExtra("first_tags_id", "3").putExtra("second_tags_id", "5").putExtra("second_tags_name", "养老保险参保");
        return Robolectric.buildActivity(ReservationServiceActivity.class, i).setup().get();
    }

    @Test
    public void bookingWithoutPhotosIsStoredAsABooking() {
        ReservationServiceActivity a = openBooking();
        assertEquals("《养老保险参保》办理预约", Views.text(a, R.id.tv_title));
        // The month is passed zero-based, so 9 shows as October in "2025-10-20".
        Gov.pickDate(a, R.id.rl_reservations_time, 2025, 9, 20);
        assertEquals("2025-10-20", Views.text(a, R.id.tv_reservations_time));
        // Community 0 in the loaded list is stored as community id 1.
        Gov.pickLoaded(a, R.id.rl_community, 0);
        Gov.type(a, R.id.ed_text, "为母亲办理养老保险参保");

        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        assertTrue(a.isFinishing());
        JsonArray all = backend.list("gov_consultings");
        // The new booking is the last entry in the backend list.
        JsonObject booking = all.get(all.size() - 1).getAsJsonObject();
        // 不带图片的预约也是预约（1），不是咨询（2）
        assertEquals("1", booking.get("booking_consulting_type").getAsString());
        assertEquals("5", booking.get("second_tags_id").getAsString());
        assertEquals("1", booking.get("booking_consulting_community_id").getAsString());
        // An empty picture array, since the booking was made without photos.
        assertEquals(0, booking.getAsJsonArray("booking_consulting_picture").size());
    }

    @Test
    public void bookingWithoutADateIsRefused() {
        ReservationServiceActivity a = openBooking();
        Gov.pickLoaded(a, R.id.rl_community, 0);
        Gov.type(a, R.id.ed_text, "咨询参保");
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("请选择预约时间");
        assertFalse(a.isFinishing());
    }

    private ServiceEvaluateActivity openRating() {
        Intent i = new Intent().putExtra("first_tags_id", "2").putExtra("second_tags_id", "4");
        return Robolectric.buildActivity(ServiceEvaluateActivity.class, i).setup().get();
    }

    @Test
    public void ratingIsSavedAndCloses() {
        ServiceEvaluateActivity a = openRating();
        StarBar stars = a.findViewById(R.id.starBar);
        // A fixed 500 by 100 size lets the touch x below map to a known star.
        stars.layout(0, 0, 500, 100);
        // 点第三颗星
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
        assertEquals(3f, stars.getStarMark(), 0.001);
        Gov.type(a, R.id.ed_text, "窗口人员热情");
        a.findViewById(R.id.tv_publish).performClick();
        Wait.toast("评价成功");
        assertTrue(a.isFinishing());
        JsonObject c = backend.find("gov_comments", "content", "窗口人员热情");
        assertEquals("3.0", c.get("grade").getAsString());
        assertEquals("4", c.get("second_tags_id").getAsString());
    }

    @Test
    public void emptyRatingTextIsAskedFor() {
        ServiceEvaluateActivity a = openRating();
        a.findViewById(R.id.tv_publish).performClick();
        Wait.toast("简要描述您要反馈的问题和意见");
        assertFalse(a.isFinishing());
        // Still only the 2 seeded comments, so nothing was posted.
        assertEquals(2, backend.list("gov_comments").size());
    }

    // 社区列表没取到：空的选择器点“确定”不崩溃，社区仍未选
    @Test
    public void confirmingAnEmptyCommunityPickerKeepsItUnset() {
        // Throwing in the route makes the community list fetch fail, leaving the picker with no
        // items.
        backend.server().route("/api/Governmentaffairs/getCommunityList", (p, b) -> { throw new Exception("down"); });
        ReservationServiceActivity a = openBooking();
        Gov.pick(a, R.id.rl_community, 0);
        assertEquals("请选择", Views.text(a, R.id.tv_community));
        assertFalse(a.isFinishing());
    }
}
