/*
 * Checks the exam centre as user 1. In the waiting list, one exam can be entered and a later one
 * shows a reminder; rows in the taken list open the result and the ranking. The test then opens
 * the enterable exam's details and hands in a blank paper for exam 1 on a separately built exam
 * screen. It expects the taken list to grow with no action on the centre. It expects the waiting
 * list to reload once the centre receives result code 102 for the details request.
 */
package com.seldania.exams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.R;
import com.seldania.activity.EndExaminationActivity;
import com.seldania.activity.ExaminationDetailsActivity;
import com.seldania.activity.OnlineExaminationActivity;
import com.seldania.activity.StartExaminationActivity;
import com.seldania.activity.TopListActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 考试中心：待考试（进入/等待）和已考试列表；交卷后已考试列表刷新
 */
@RunWith(RobolectricTestRunner.class)
public class ExamCentreTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void centreListsWaitingAndTakenExamsAndRefreshesAfterAHandIn() {
        ActivityController<OnlineExaminationActivity> centre = Robolectric.buildActivity(OnlineExaminationActivity.class, new Intent()).setup();
        OnlineExaminationActivity a = centre.get();
        // The two lists' ids differ only in spelling: recycleview holds waiting exams,
        // recyclerview holds taken ones.
        RecyclerView waiting = a.findViewById(R.id.recycleview);
        RecyclerView taken = a.findViewById(R.id.recyclerview);
        View open = Views.row(waiting, 2, 0);
        assertEquals("党章党规知识测试", Views.text(open, R.id.tv_title));
        assertEquals("进入考试", Views.text(open, R.id.tv_state));
        assertEquals(View.GONE, open.findViewById(R.id.rl_top).getVisibility());
        View later = Views.row(waiting, 2, 1);
        assertEquals("等待考试", Views.text(later, R.id.tv_state));
        assertEquals(View.VISIBLE, later.findViewById(R.id.img_remind).getVisibility());
        View past = Views.row(taken, 1, 0);
        assertEquals("七一党史知识竞赛", Views.text(past, R.id.tv_title));
        assertEquals("5人参与", Views.text(past, R.id.tv_number));

        past.performClick();
        Intent result = Wait.started(EndExaminationActivity.class);
        assertEquals("1", result.getStringExtra("examinationAnswers_id"));
        assertEquals("3", result.getStringExtra("id"));
        past.findViewById(R.id.rl_top).performClick();
        assertEquals("3", Wait.started(TopListActivity.class).getStringExtra("id"));

        open.performClick();
        Intent details = Wait.started(ExaminationDetailsActivity.class);
        assertEquals(1, details.getIntExtra("state", -1));
        assertEquals("1", details.getStringExtra("id"));

        // 交一份白卷：已考试列表收到通知后刷新，回到中心后待考试列表也刷新
        StartExaminationActivity exam = Robolectric.buildActivity(StartExaminationActivity.class,
                new Intent().putExtra("id", "1").putExtra("time", "30")).setup().get();
        // Waits until the first of five questions shows, so the hand-in acts on a loaded paper.
        Wait.until("questions", () -> Views.text(exam, R.id.tv_current).equals("1/5"));
        exam.findViewById(R.id.ll_over).performClick();
        Exam.clickInPopup(R.id.tv_confirm_o);
        // Checked straight after the confirm, so the taken list must already hold two rows with
        // the new exam first.
        assertEquals("党章党规知识测试", Views.text(Views.row(taken, 2, 0), R.id.tv_title));
        // Delivers a result for the details intent as if the details screen had returned code 102.
        shadowOf(a).receiveResult(details, 102, new Intent());
        // Polls until the reload leaves a single exam waiting, the one that was not handed in.
        Wait.until("waiting list reloaded", () -> waiting.getAdapter().getItemCount() == 1);
        assertEquals("学习贯彻党的二十大精神测试", Views.text(Views.row(waiting, 1, 0), R.id.tv_title));
        centre.destroy();// 已考试列表退订通知
    }
}
