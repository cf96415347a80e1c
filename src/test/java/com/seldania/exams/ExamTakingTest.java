/*
 * Drives the exam screens end to end against the TestBackend rule, logged in as user 1 before each
 * test. The details page is opened with an exam id and an optional state, and its start button
 * launches the answering page with the exam's id and its duration in minutes. The answering page
 * is opened through start, answers are chosen with tick and next, and a hand-in goes through a
 * confirmation popup to the score page. The tests check the score page against the backend's
 * stored answer record. Timer tests advance the main looper past the exam's duration instead of
 * waiting in real time.
 */
package com.seldania.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterViewFlipper;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.EndExaminationActivity;
import com.seldania.activity.ExaminationDetailsActivity;
import com.seldania.activity.StartExaminationActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 考试详情和答题：开始考试、答题翻页、交卷判分（再次交卷不累加）、时间到自动交卷
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTakingTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * A null state leaves the "state" extra out entirely, which is how the ended-exam case is
     * opened.
     */
    private static ExaminationDetailsActivity details(Integer state, String id) {
        Intent intent = new Intent().putExtra("id", id);
        if (state != null) intent.putExtra("state", state);
        return Robolectric.buildActivity(ExaminationDetailsActivity.class, intent).setup().get();
    }

    private static StartExaminationActivity start(String time) {
        StartExaminationActivity a = Robolectric.buildActivity(StartExaminationActivity.class,
                new Intent().putExtra("id", "1").putExtra("time", time)).setup().get();
        // "1/5" means the five questions of exam 1 have loaded and the first one is showing, which
        // the tests need before ticking.
        Wait.until("questions", () -> Views.text(a, R.id.tv_current).equals("1/5"));
        return a;
    }

    // 在当前题里点选项
    private static void tick(Activity a, int... boxes) {
        AdapterViewFlipper flipper = a.findViewById(R.id.viewflipper);
        for (int box : boxes) flipper.getCurrentView().findViewById(box).performClick();
    }

    private static void next(Activity a) {
        a.findViewById(R.id.ll_next).performClick();
        Wait.idle();
    }

    @Test
    public void detailsShowTheExamAndStartItWithItsTime() {
        // State 1 with exam 1 is the startable case; the totals below (10 points, pass 6, 5
        // questions, 30 minutes) come from the backend's seed data.
        ExaminationDetailsActivity a = details(1, "1");
        Wait.until("details", () -> Views.text(a, R.id.tv_title).equals("党章党规知识测试"));
        assertEquals("总分：10分", Views.text(a, R.id.tv_total));
        assertEquals("及格分：6分", Views.text(a, R.id.tv_pass));
        assertEquals("题目数量：5题", Views.text(a, R.id.tv_num));
        assertEquals("答题时间：30分钟", Views.text(a, R.id.tv_answer_time));
        assertTrue(a.findViewById(R.id.tv_start).isEnabled());

        a.findViewById(R.id.tv_start).performClick();
        Intent started = Wait.started(StartExaminationActivity.class);
        assertEquals("1", started.getStringExtra("id"));
        // The duration travels as the string "30", the same form start passes in.
        assertEquals("30", started.getStringExtra("time"));
        // 考完回来：结果交回打开详情的页面
        shadowOf(a).receiveResult(started, 102, new Intent());
        // Receiving the exam's result code 102 closes the details page and hands the same code
        // back to whatever opened it.
        assertTrue(a.isFinishing());
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent() != null);
    }

    @Test
    public void detailsOfAWaitingOrEndedExamCannotStartAndUnknownExamToasts() {
        ExaminationDetailsActivity waiting = details(0, "2");
        Wait.until("details", () -> Views.text(waiting, R.id.tv_start).equals("考试未开始"));
        assertFalse(waiting.findViewById(R.id.tv_start).isEnabled());
        // No state extra together with exam 3 gives the ended label.
        ExaminationDetailsActivity ended = details(null, "3");
        Wait.until("details", () -> Views.text(ended, R.id.tv_start).equals("考试已结束"));
        assertFalse(ended.findViewById(R.id.tv_start).isEnabled());
        // An id the backend does not know produces a toast.
        details(1, "99");
        Wait.toast("考试不存在");
    }

    @Test
    public void handInGradesTheAnswersAndASecondHandInGivesTheSameScore() {
        // Each question is worth 2 of the 10 points, so questions 1, 3 and 4 right give 3 × 2 = 6.
        // Questions 2 and 5 end up in the wrong list as "2,5".
        StartExaminationActivity a = start("30");
        tick(a, R.id.cb_A);                                      // 1 单选 A 对 2分
        next(a);
        tick(a, R.id.cb_A);                                      // 2 单选 A 错
        next(a);
        tick(a, R.id.cb_A, R.id.cb_B, R.id.cb_C, R.id.cb_D);     // 3 多选全对 2分
        next(a);
        // Clicking C then B on a single-choice question leaves B, the right answer, selected.
        tick(a, R.id.cb_C, R.id.cb_B);                           // 4 单选改选 B 对 2分
        next(a);                                                 // 5 不答
        assertEquals("5/5", Views.text(a, R.id.tv_current));

        a.findViewById(R.id.rl_back).performClick();
        Exam.clickInPopup(R.id.tv_confirm);
        Intent result = Wait.started(EndExaminationActivity.class);
        JsonObject answer = backend.find("examination_answers", "examination_id", "1");
        // 6 is the id the backend gives the new answer record, and it is passed on to the score
        // page.
        assertEquals("6", result.getStringExtra("examinationAnswers_id"));
        assertEquals("1", result.getStringExtra("id"));
        assertEquals("6", answer.get("examination_user_score").getAsString());
        assertEquals("2,5", answer.get("examination_wrong").getAsString());

        EndExaminationActivity end = Robolectric.buildActivity(EndExaminationActivity.class, result).setup().get();
        Wait.until("score", () -> Views.text(end, R.id.tv_score).equals("您的分数6分"));

        // 再交一次（结束考试）：分数和错题不累加，服务端照收
        a.findViewById(R.id.ll_over).performClick();
        Exam.clickInPopup(R.id.tv_confirm_o);
        assertEquals("6", Wait.started(EndExaminationActivity.class).getStringExtra("examinationAnswers_id"));
        assertEquals("6", answer.get("examination_user_score").getAsString());
        assertEquals("2,5", answer.get("examination_wrong").getAsString());

        // 成绩页退出后答题页也关闭
        shadowOf(a).receiveResult(result, 103, new Intent());
        assertTrue(a.isFinishing());
        assertEquals(102, shadowOf(a).getResultCode());
    }

    @Test
    public void timeRunningOutHandsInAutomatically() {
        // A one-minute exam; idling 61 seconds on the main looper passes the 60-second limit.
        StartExaminationActivity a = start("1");
        tick(a, R.id.cb_A);                                      // 只答对第1题
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Wait.toast("考试时间到，自动交卷!");
        Wait.started(EndExaminationActivity.class);
        JsonObject answer = backend.find("examination_answers", "examination_id", "1");
        assertEquals("2", answer.get("examination_user_score").getAsString());
        assertEquals("2,3,4,5", answer.get("examination_wrong").getAsString());
        // Only question 1 was answered, so the score is 2, the other four are wrong, and the
        // recorded answer time is the full 60 seconds.
        assertEquals("60", answer.get("examination_user_answer_time").getAsString());
    }

    @Test
    public void afterAHandInTheTimeRunningOutDoesNotHandInAgain() {
        StartExaminationActivity a = start("1");
        a.findViewById(R.id.rl_back).performClick();
        Exam.clickInPopup(R.id.tv_confirm);
        Wait.started(EndExaminationActivity.class);
        // The timer is still left to run out after the manual hand-in; the check is that no
        // automatic hand-in toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("考试时间到，自动交卷!"));
    }

    @Test
    public void aRefusedOrFailedHandInIsToldToTheUser() {
        StartExaminationActivity a = start("30");
        // Deleting exam 1 from the backend makes the submit refused, and the server's message is
        // shown.
        backend.list("examinations").remove(backend.find("examinations", "id", "1"));
        a.findViewById(R.id.rl_back).performClick();
        Exam.clickInPopup(R.id.tv_confirm);
        Wait.toast("考试不存在");
        // A non-JSON reply, and then a stopped server, must both end in the same failure toast.
        backend.server().route("/api/Examinations/submitExamination", (p, b) -> "<html>");
        a.findViewById(R.id.ll_over).performClick();
        Exam.clickInPopup(R.id.tv_confirm_o);
        Wait.toast("交卷失败");
        // Clearing the toasts makes the last wait prove a fresh failure toast rather than match
        // the earlier one.
        ShadowToast.reset();
        backend.server().stop();
        a.findViewById(R.id.ll_over).performClick();
        Exam.clickInPopup(R.id.tv_confirm_o);
        Wait.toast("交卷失败");
    }
}
