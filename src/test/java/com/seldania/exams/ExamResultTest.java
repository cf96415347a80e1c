/*
 * Covers the screens shown after an exam, using seeded exam 3 and answer sheet 1 as user 1. The
 * result screen is checked for scores, time taken and its right-and-wrong grid, and for opening
 * the answers and exiting with code 103. The answers list is padded with ten extra questions so
 * that it scrolls, and each recycled row must mark only its own answers. The ranking is checked
 * for order, grade counts and the more button, for a taker with no party member record, and for a
 * list short enough to need no more button.
 */
package com.seldania.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.EndExaminationActivity;
import com.seldania.activity.LookAnswerActivity;
import com.seldania.activity.TopListActivity;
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

/**
 * 考完以后：成绩页、查看答案、排行榜（种子里的考试 3 有 5 人考过，张建国 80 分）
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void resultShowsScoresTimeAndTheRightWrongGridAndOpensAnswers() {
        EndExaminationActivity a = Robolectric.buildActivity(EndExaminationActivity.class,
                new Intent().putExtra("examinationAnswers_id", "1").putExtra("id", "3")).setup().get();
        // The score arrives asynchronously, so the other fields are read only after it shows.
        Wait.until("score", () -> Views.text(a, R.id.tv_score).equals("您的分数80分"));
        assertEquals("七一党史知识竞赛", Views.text(a, R.id.tv_title));
        assertEquals("100分", Views.text(a, R.id.tv_totalScore));
        assertEquals("60分", Views.text(a, R.id.tv_pass));
        assertEquals("00:09:00", Views.text(a, R.id.tv_time));
        RecyclerView grid = a.findViewById(R.id.recycleview);
        // The grid has five questions. Row 0 was answered right and shows its number plainly; row
        // 2 was wrong and shows its number beside a close icon.
        View right = Views.row(grid, 5, 0);
        assertEquals(View.VISIBLE, right.findViewById(R.id.tv_number).getVisibility());
        assertEquals("6", Views.text(right, R.id.tv_number));
        View wrong = Views.row(grid, 5, 2);
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.img_close).getVisibility());
        assertEquals("8", Views.text(wrong, R.id.tv_dislocation_number));

        a.findViewById(R.id.tv_see).performClick();
        Intent look = Wait.started(LookAnswerActivity.class);
        assertEquals("3", look.getStringExtra("id"));
        assertEquals("1", look.getStringExtra("examinationAnswers_id"));
        a.findViewById(R.id.tv_exit).performClick();
        assertEquals(103, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void answersListEveryQuestionWithTheRightOptionsMarked() {
        // 再加 10 道多选题（答案 A、C、D），列表长过一屏
        for (int i = 0; i < 10; i++) {
            // deepCopy leaves question 8 itself unchanged; each copy gets a new id from 100 to 109
            // and the answer A, C, D.
            JsonObject q = backend.find("examination_questions", "id", "8").deepCopy();
            q.addProperty("id", String.valueOf(100 + i));
            JsonArray answer = new JsonArray();
            answer.add("A");
            answer.add("C");
            answer.add("D");
            q.add("question_answer", answer);
            // Added before the activity is built, so the first load returns fifteen questions:
            // five seeded and ten added.
            backend.list("examination_questions").add(q);
        }
        LookAnswerActivity a = Robolectric.buildActivity(LookAnswerActivity.class,
                new Intent().putExtra("examinationAnswers_id", "1").putExtra("id", "3")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View multi = Views.row(rv, 15, 2);
        assertEquals("多选题20分", Views.text(multi, R.id.tv_type));
        assertTrue(Views.text(multi, R.id.tv_subject).endsWith("下列属于中国共产党历史上的重要会议的有？"));
        assertEquals("巴黎和会", Views.text(multi, R.id.tv_D));
        assertEquals(View.GONE, multi.findViewById(R.id.rl_E).getVisibility());
        // A marked option shows the red letter icon, an unmarked one the plain exam_option
        // drawable.
        assertEquals(R.mipmap.icon_c_red, shadowOf(((ImageView) multi.findViewById(R.id.img_C)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.exam_option, shadowOf(((ImageView) multi.findViewById(R.id.img_D)).getDrawable()).getCreatedFromResId());
        View single = Views.row(rv, 15, 0);
        assertEquals("单选题20分", Views.text(single, R.id.tv_type));
        assertEquals(R.mipmap.icon_b_red, shadowOf(((ImageView) single.findViewById(R.id.img_B)).getDrawable()).getCreatedFromResId());
        // 滚到底再回来：复用的行只标自己的答案（加的题 B 不标，第 1 题只标 B）
        Scroll.throughEveryRow(rv, (pos, row) -> {
            // Positions 5 and up are the added questions, so B must be unmarked. Position 0 is the
            // first question, answered B, so A, C and D must be unmarked. Other positions are not
            // checked; at position 7, for example, only img_B is tested.
            for (int img : pos >= 5 ? new int[]{R.id.img_B} : pos == 0 ? new int[]{R.id.img_A, R.id.img_C, R.id.img_D} : new int[0]) {
                assertEquals(R.drawable.exam_option, shadowOf(((ImageView) row.findViewById(img)).getDrawable()).getCreatedFromResId());
            }
        });
    }

    @Test
    public void rankingOrdersTheTakersByScoreThenTimeAndCountsGrades() {
        TopListActivity a = Robolectric.buildActivity(TopListActivity.class, new Intent().putExtra("id", "3")).setup().get();
        // Waiting on the rank text ensures the statistics have arrived before the counts are read.
        Wait.until("stats", () -> Views.text(a, R.id.tv_ranking).equals("我的排名：3位"));
        assertEquals("考试人数：5人", Views.text(a, R.id.tv_number));
        assertEquals("2人", Views.text(a, R.id.tv_excellent));
        assertEquals("2人", Views.text(a, R.id.tv_good));
        // The grade counts, 2 + 2 + 1, add up to the five takers.
        assertEquals("1人", Views.text(a, R.id.tv_difference));
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Three rows show before more is tapped; index 2 is third place, the rank the stats report
        // for this user.
        View first = Views.row(rv, 3, 0);
        assertEquals("王志强", Views.text(first, R.id.tv_name));
        assertEquals("100分", Views.text(first, R.id.tv_fraction));
        assertEquals("答题时间:00:05:00", Views.text(first, R.id.tv_time_answer));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_ranking).getVisibility());
        assertEquals("赵敏", Views.text(Views.row(rv, 3, 1), R.id.tv_name));
        assertEquals("张建国", Views.text(Views.row(rv, 3, 2), R.id.tv_name));
        assertEquals("第一党支部", Views.text(Views.row(rv, 3, 2), R.id.tv_organization));

        a.findViewById(R.id.tv_more).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tv_more).getVisibility());
        // After more, the list holds all five, and the last row has no ranking badge.
        assertEquals("刘芳", Views.text(Views.row(rv, 5, 3), R.id.tv_name));
        assertEquals("陈刚", Views.text(Views.row(rv, 5, 4), R.id.tv_name));
        assertEquals(View.GONE, Views.row(rv, 5, 4).findViewById(R.id.img_ranking).getVisibility());
    }

    // 第一名没有党员档案：排行照常显示，他的组织空着
    @Test
    public void aTakerWithoutPartyMemberRecordIsStillRanked() {
        // Edited before the ranking screen is built, so its first request returns the taker
        // without that record.
        backend.find("examination_answers", "id", "2").getAsJsonObject("user").remove("party_member");
        TopListActivity a = Robolectric.buildActivity(TopListActivity.class, new Intent().putExtra("id", "3")).setup().get();
        View first = Views.row((RecyclerView) a.findViewById(R.id.recycleview), 3, 0);
        assertEquals("王志强", Views.text(first, R.id.tv_name));
        assertEquals("", Views.text(first, R.id.tv_organization));
    }

    @Test
    public void rankingOfThreeTakersShowsThemAllWithoutMore() {
        // Removed from the end first. After index 4 goes, four entries remain and index 3 is still
        // the last one. The other order would shift the old index 4 down, and the second removal
        // would fall outside the list.
        backend.list("examination_answers").remove(4);
        backend.list("examination_answers").remove(3);
        TopListActivity a = Robolectric.buildActivity(TopListActivity.class, new Intent().putExtra("id", "3")).setup().get();
        Wait.until("stats", () -> Views.text(a, R.id.tv_number).equals("考试人数：3人"));
        assertEquals("刘芳", Views.text(Views.row((RecyclerView) a.findViewById(R.id.recycleview), 3, 2), R.id.tv_name));
        // With only three takers, all rows show at once and the more button stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_more).getVisibility());
    }
}
