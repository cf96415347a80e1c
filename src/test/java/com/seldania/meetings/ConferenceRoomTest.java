/*
 * Robolectric tests that drive the conference room screen, and the screens it opens, against the
 * in-process TestBackend, logged in as user "1" before each test. A test opens a screen from an
 * Intent, clicks views, waits for toasts or view state, then reads the backend's records
 * (meeting_persons, understandings) to confirm the action was stored. The flows cover a sign-in
 * request, a reflection that the room then displays, a host approving or refusing sign-ins, and
 * closing the room while requests are still unanswered. Bean events received while the test is
 * registered on EventBus are collected into one string for assertions.
 */
package com.seldania.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.AuditReviewActivity;
import com.seldania.activity.ConferenceRoomActivity;
import com.seldania.activity.LearningFeelingActivity;
import com.seldania.bean.Bean;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 会议室签到、签到审核、学习感悟（会议 state 1 与党课 state 2）
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceRoomTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Types of Bean events received, appended in arrival order; filled only while the
     * class-reflection test has this object registered.
     */
    private final StringBuilder posted = new StringBuilder();

    @Before
    public void login() {
        backend.login("1");
    }

    @Subscribe
    public void event(Bean bean) {
        // Appending lets one string comparison check both how many events arrived and their types,
        // e.g. one event of type 2 gives "2".
        posted.append(bean.getType());
    }

    /**
     * Builds the room with the meeting id and sign-in id extras and runs it through setup,
     * returning only once the title is non-empty, that is once the meeting detail response has
     * been bound.
     */
    private ConferenceRoomActivity room(String id, String signId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceRoomActivity.class)
                .putExtra("id", id).putExtra("sign_id", signId);
        final ConferenceRoomActivity a = Robolectric.buildActivity(ConferenceRoomActivity.class, intent).setup().get();
        Wait.until("room", () -> !Views.text(a, R.id.tv_title).isEmpty());
        return a;
    }

    /**
     * Reads the attendance record straight from the backend, so tests see the stored status rather
     * than what the screen shows.
     */
    private JsonObject person(String id) {
        return backend.find("meeting_persons", "id", id);
    }

    /**
     * Returns the first reflection stored by user "1" for the given type and meeting or class id,
     * or null, in which case the caller's get fails the test.
     */
    private JsonObject understanding(String type, String id) {
        for (JsonElement e : backend.list("understandings")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("understanding_type").getAsString().equals(type) && o.get("meet_class_id").getAsString().equals(id)
                    && o.get("user_id").getAsString().equals("1")) return o;
        }
        return null;
    }

    @Test
    public void signInIsRequestedOnceWhileTheClockRuns() {
        final ConferenceRoomActivity a = room("1", "1");
        assertEquals("学习贯彻党的二十大精神专题党课", Views.text(a, R.id.tv_title));
        assertEquals("李秀英", Views.text(a, R.id.tv_name));
        assertEquals("签到", Views.text(a, R.id.tv_sign));
        assertEquals(View.GONE, a.findViewById(R.id.tv_examine).getVisibility());
        // The chronometer must show two-digit mm:ss or hh:mm:ss groups, so the clock is running
        // rather than blank.
        assertTrue(Views.text(a, R.id.chronometer).matches("\\d\\d:\\d\\d(:\\d\\d)?"));

        a.findViewById(R.id.tv_sign).performClick();
        Wait.toast("签到申请已提交");
        assertEquals("已申请签到", Views.text(a, R.id.tv_sign));
        // Status 0 is a pending request; the review test below shows 1 after approval and 2 after
        // refusal.
        assertEquals(0, person("1").get("status").getAsInt());
        // A second click must not send another request; the screen answers with the
        // wait-for-review toast instead.
        a.findViewById(R.id.tv_sign).performClick();
        Wait.toast("您已申请签到,请等待审核");
    }

    @Test
    public void reflectionIsWrittenAndTheRoomShowsIt() {
        final ConferenceRoomActivity a = room("1", "1");
        assertEquals("本次会议需完成20字的学习感悟", Views.text(a, R.id.tv_hint));
        a.findViewById(R.id.rl_bottom).performClick();
        Intent intent = Wait.started(LearningFeelingActivity.class);
        // State 1 marks a meeting reflection; the class test uses state 2.
        assertEquals(1, intent.getIntExtra("state", 0));
        LearningFeelingActivity f = Robolectric.buildActivity(LearningFeelingActivity.class, intent).setup().get();

        f.findViewById(R.id.tv_submit).performClick();
        Wait.toast("请输入学习感悟");
        EditText ed = f.findViewById(R.id.ed_content);
        ed.setText("学习二十大报告");
        // The counter tracks the text length: "学习二十大报告" is 7 characters, so it shows 7字, still
        // under the 20 minimum.
        assertEquals("7字", Views.text(f, R.id.tv_numb));
        f.findViewById(R.id.tv_submit).performClick();
        Wait.toast("学习感悟不能少于20字");
        // 32 characters including punctuation, enough to pass the 20-character check.
        String text = "通过学习二十大报告，我深刻认识到新时代新征程上党员的责任与使命。";
        ed.setText(text);
        f.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        assertTrue(f.isFinishing());
        // The stored record has type 1 and meeting id 1, matching the state and meeting the room
        // passed on.
        assertEquals(text, understanding("1", "1").get("understanding_content").getAsString());
        // The room refreshes itself after the reflection screen finishes; once a reflection exists
        // the rl_bottom entry is hidden.
        Wait.until("room shows it", () -> a.findViewById(R.id.rl_Understanding).getVisibility() == View.VISIBLE);
        assertEquals(text, Views.text(a, R.id.tv_Understanding));
        // text.length() is 32 here, so the room shows 32字.
        assertEquals(text.length() + "字", Views.text(a, R.id.tv_words_numb));
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void classReflectionGoesToTheClassAndNotifiesItsScreen() {
        // Registered only in this test, so posted stays empty for the others.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningFeelingActivity.class)
                .putExtra("state", 2).putExtra("class_id", "3").putExtra("organization_id", "1").putExtra("class_integral", "5");
        LearningFeelingActivity f = Robolectric.buildActivity(LearningFeelingActivity.class, intent).setup().get();
        // The hint takes its point value from the class_integral extra, 5 here.
        assertEquals("完成学习感悟可获得5积分", Views.text(f, R.id.tv_hint));
        ((EditText) f.findViewById(R.id.ed_content)).setText("党课讲得生动，收获很大。");
        f.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        // Exactly one Bean, of type 2, must have been posted by the submit.
        assertEquals("2", posted.toString());
        assertEquals("党课讲得生动，收获很大。", understanding("2", "3").get("understanding_content").getAsString());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void hostReviewsSignInsOneByOneOrAll() {
        // For meeting 2 with sign id 2 user 1 sees the review entry, unlike meeting 1 in the first
        // test.
        ConferenceRoomActivity r = room("2", "2");
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_examine).getVisibility());
        r.findViewById(R.id.tv_examine).performClick();
        Intent intent = Wait.started(AuditReviewActivity.class);
        assertEquals("2", intent.getStringExtra("meeting_id"));
        AuditReviewActivity a = Robolectric.buildActivity(AuditReviewActivity.class, intent).setup().get();
        final RecyclerView rv = a.findViewById(R.id.recycleview);

        assertEquals("李秀英", Views.text(Views.row(rv, 1, 0), R.id.tv_name));
        // Row 0 is the only pending sign-in; refusing it empties the reloaded list.
        Views.row(rv, 1, 0).findViewById(R.id.tv_refuse).performClick();
        Wait.toast("已拒绝签到");
        Wait.until("list reloads empty", () -> rv.getAdapter().getItemCount() == 0);
        assertEquals(2, person("3").get("status").getAsInt());

        // Sets person 3 back to pending directly in the store so approve-all has a row to act on;
        // the screen's list is not reloaded by this.
        person("3").addProperty("status", 0);
        a.findViewById(R.id.tv_allAdopt).performClick();
        Wait.toast("已同意签到");
        Wait.until("list reloads empty", () -> rv.getAdapter().getItemCount() == 0);
        assertEquals(1, person("3").get("status").getAsInt());
        // With nothing pending left, approve-all reports there is nothing to review instead of
        // success.
        a.findViewById(R.id.tv_allAdopt).performClick();
        Wait.toast("没有待审核的签到");

        person("3").addProperty("status", 0);
        // A new review screen is built from the same Intent because a's list is empty; its fresh
        // load picks up the reset pending row.
        AuditReviewActivity b = Robolectric.buildActivity(AuditReviewActivity.class, intent).setup().get();
        RecyclerView rv2 = b.findViewById(R.id.recycleview);
        Views.row(rv2, 1, 0).findViewById(R.id.tv_agree).performClick();
        Wait.toast("已同意签到");
        assertEquals(1, person("3").get("status").getAsInt());
        // No attendance record with status 0 may remain anywhere in the store.
        assertFalse(backend.find("meeting_persons", "status", "0") != null);
    }

    @Test
    public void signAndAuditBeforeTheRoomArrivesAndLeavingBeforeIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceRoomActivity.class)
                .putExtra("id", "2").putExtra("sign_id", "2");
        // Holding the backend's server lock keeps the room's requests unanswered, so the sign-in
        // and review clicks land before the meeting data arrives and the screen is destroyed while
        // they are still in flight.
        synchronized (backend.server()) {// 后台先不答复
            ActivityController<ConferenceRoomActivity> c = Robolectric.buildActivity(ConferenceRoomActivity.class, intent).setup();
            // Runs queued main-thread work so the clicks hit the screen in its not-yet-loaded
            // state.
            Wait.idle();
            c.get().findViewById(R.id.tv_sign).performClick();
            c.get().findViewById(R.id.tv_examine).performClick();
            c.pause().stop().destroy();
        }
        // 迟到的答复不再往关掉的页面加载图片
        Wait.until("request ended", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Flushes main-thread callbacks from the late answers so any error from touching the
        // destroyed screen surfaces inside this test.
        Wait.idle();
    }
}
