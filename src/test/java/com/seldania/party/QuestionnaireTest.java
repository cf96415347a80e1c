/*
 * Covers questionnaires against the test backend as user 1. The tests check that the list opens
 * the vote or survey screen by type, that paging and refresh work on a list grown to twelve
 * entries, and that a failed list reply is handled. They also cover voting through a confirm
 * popup, rank and vote state on a long candidate list, and survey submission. Popups are read back
 * through the application shadow's latest popup window. Server tables are grown before an activity
 * starts and inspected afterwards to show each action reached the server.
 */
package com.seldania.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seldania.R;
import com.seldania.activity.ResearchActivity;
import com.seldania.activity.ServeyActivity;
import com.seldania.activity.VoteActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 问卷：列表、投票、调查
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * Returns whichever popup the application showed last, so it is only meaningful right after
     * the click that opens one.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void listOpensVoteOrSurveyByType() {
        ResearchActivity a = Robolectric.buildActivity(ResearchActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.research_list);
        // Row 0 of two is a vote and row 1 a survey; each screen receives its questionnaire's id
        // as the extra.
        View vote = Views.row(rv, 2, 0);
        assertEquals("2025年度优秀党员评选", Views.text(vote, R.id.tv_title));
        assertEquals("投票", Views.text(vote, R.id.tv_type));
        vote.performClick();
        assertEquals("1", Wait.started(VoteActivity.class).getStringExtra("id"));
        Views.row(rv, 2, 1).performClick();
        assertEquals("2", Wait.started(ServeyActivity.class).getStringExtra("id"));
    }

    // 多于一页：加载更多不回到顶部；下拉刷新、答复未到时点看得见的行不崩溃
    @Test
    public void loadMoreKeepsThePlaceAndRefreshingRowsCannotBeTapped() {
        // Ten copies of questionnaire 2 with ids 100 to 109 bring the list to twelve entries, more
        // than the first page of ten.
        for (int i = 0; i < 10; i++) {
            JsonObject q = backend.find("questionnaires", "id", "2").deepCopy();
            q.addProperty("id", String.valueOf(100 + i));
            backend.list("questionnaires").add(q);
        }
        ResearchActivity a = Robolectric.buildActivity(ResearchActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.research_list);
        // Looking up row 9 makes sure the first page of ten is shown before loading more.
        Views.row(rv, 10, 9);
        TwinklingRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        Wait.until("12 rows", () -> rv.getAdapter().getItemCount() == 12);
        // Idling a second lets any scrolling after the load settle; canScrollVertically(-1) is
        // true only when the list is not at its top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("加载更多不回到顶部", rv.canScrollVertically(-1));

        synchronized (backend.server()) {// 服务器先不答复
            refresh.startRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each visible row is tapped while the refresh reply is held back; the test fails only
            // if a tap throws.
            for (int i = 0; i < rv.getChildCount(); i++) rv.getChildAt(i).performClick();
        }
        // After the block ends the refresh completes and the first page of ten must show again.
        Views.row(rv, 10, 0);
    }

    // 答复失败且没有 data：提示 msg，不崩溃
    @Test
    public void aFailedReplyWithoutDataShowsTheMessage() {
        // The route answers code 1002 with a message and null data, so the screen has to show the
        // message without reading data.
        backend.server().route("/api/questionnaires/listQuestionnaire", (p, b) -> b.ok(1002, "请先登录", null));
        Robolectric.buildActivity(ResearchActivity.class, new Intent()).setup();
        Wait.toast("请先登录");
    }

    @Test
    public void voteCountsOnceAndASecondVoteIsRefused() {
        VoteActivity a = Robolectric.buildActivity(VoteActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView rv = a.findViewById(R.id.list_people);
        // Vote 1 has five candidates; from position 3 on, the rank shown is the position plus one.
        assertEquals("4", Views.text(Views.row(rv, 5, 3), R.id.tv_rank));
        assertEquals("5", Views.text(Views.row(rv, 5, 4), R.id.tv_rank));
        // The deadline must be a formatted date and time: a four-digit year from the 2000s, month,
        // day and a colon-separated time.
        assertTrue("截止时间按日期显示", Views.text(a, R.id.tv_time).matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // 取消：弹窗关掉，不投票
        View chen = Views.row(rv, 5, 2);
        chen.findViewById(R.id.tv_poll).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup().isShowing());
        // Cancelling writes no voting log.
        assertEquals(0, backend.list("voting_logs").size());

        chen.findViewById(R.id.tv_poll).performClick();
        // Confirming sends the vote for the candidate in row 2.
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        // 先标“已投票”，再重新拉列表得到新票数
        Wait.until("已投票、8票", () -> "已投票".equals(Views.text(Views.row(rv, 5, 2), R.id.tv_poll))
                && "8".equals(Views.text(Views.row(rv, 5, 2), R.id.tv_vote)));
        // Row 2 still holds the same candidate after the list reload, so the label and count
        // belong to the right person.
        assertEquals("陈明", Views.text(Views.row(rv, 5, 2), R.id.tv_name));
        assertEquals("当前积分:+3", Views.text(a, R.id.signSuccess));
        JsonObject me = backend.find("users", "id", "1");
        // User 1's stored points are checked on the server alongside the plus-three shown on
        // screen.
        assertEquals(123, me.get("user_integral").getAsInt());

        // A vote for another candidate is refused, leaving the log count at one.
        Views.row(rv, 5, 0).findViewById(R.id.tv_poll).performClick();
        Wait.toast("您已经投过票了");
        assertEquals(1, backend.list("voting_logs").size());
    }

    // 候选人多于一屏：来回滚动后，前三名仍是奖牌、其余显示名次，没投的人仍是“投票”
    @Test
    public void longListRowsKeepTheirOwnRankAndVoteState() {
        // Eight zero-vote copies bring the list to thirteen rows, more than one screen, so views
        // get recycled while scrolling.
        for (int i = 0; i < 8; i++) {
            JsonObject v = backend.find("votings", "id", "1").deepCopy();
            v.addProperty("id", String.valueOf(100 + i));
            v.addProperty("voting_name", "候选人" + i);
            v.addProperty("voting_num", "0");
            backend.list("votings").add(v);
        }
        VoteActivity a = Robolectric.buildActivity(VoteActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView rv = a.findViewById(R.id.list_people);
        Views.row(rv, 13, 2).findViewById(R.id.tv_poll).performClick();
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        Wait.until("已投票、8票", () -> "已投票".equals(Views.text(Views.row(rv, 13, 2), R.id.tv_poll))
                && "8".equals(Views.text(Views.row(rv, 13, 2), R.id.tv_vote)));
        // Each row reached while scrolling must show the voted label only for the chosen
        // candidate, the medal image for positions 0 to 2, and the numeric rank from position 3
        // on. A recycled view keeping an earlier row's state fails here.
        Scroll.throughEveryRow(rv, (pos, row) -> {
            assertEquals("陈明".equals(Views.text(row, R.id.tv_name)) ? "已投票" : "投票", Views.text(row, R.id.tv_poll));
            assertEquals(pos < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.img_rank).getVisibility());
            assertEquals(pos < 3 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tv_rank).getVisibility());
        });
    }

    @Test
    public void surveySubmitsEachTextAnswerToItsOwnQuestion() {
        ServeyActivity a = Robolectric.buildActivity(ServeyActivity.class, new Intent().putExtra("id", "2")).setup().get();
        LinearLayout questions = a.findViewById(R.id.ll_servey);
        // The question views are added after the reply, so the four children are awaited before
        // any lookup.
        Wait.until("4题", () -> questions.getChildCount() == 4);
        assertEquals("党建工作满意度调查", Views.text(a, R.id.tv_title));
        LinearLayout single = questions.getChildAt(0).findViewById(R.id.ll_answer);
        LinearLayout multi = questions.getChildAt(1).findViewById(R.id.ll_answer);
        assertEquals(4, single.getChildCount());
        assertEquals("空的选项D不显示", 3, multi.getChildCount());
        EditText t1 = questions.getChildAt(2).findViewById(R.id.ed_content);
        EditText t2 = questions.getChildAt(3).findViewById(R.id.ed_content);
        assertEquals("问答题不预填", "", t1.getText().toString());

        // Picks the second option of the single-choice question and the first and third of the
        // multiple-choice one, stored later as b and a,c.
        single.getChildAt(1).findViewById(R.id.ll_ans).performClick();
        multi.getChildAt(0).findViewById(R.id.ll_ans).performClick();
        multi.getChildAt(2).findViewById(R.id.ll_ans).performClick();
        t1.setText("多组织主题党日");
        a.findViewById(R.id.btn_submit).performClick();
        // The second text answer is still empty, so submitting is refused and nothing is written.
        Wait.toast("请回答全部问题");
        assertEquals(0, backend.list("research_logs").size());

        t2.setText("关爱空巢老人");
        a.findViewById(R.id.btn_submit).performClick();
        Wait.toast("提交成功");
        // One log per question, looked up by research ids 1 to 4, shows each text answer landed on
        // its own question rather than a neighbour's.
        assertEquals(4, backend.list("research_logs").size());
        assertEquals("b", backend.find("research_logs", "research_id", "1").get("research_log_answer").getAsString());
        assertEquals("a,c", backend.find("research_logs", "research_id", "2").get("research_log_answer").getAsString());
        assertEquals("多组织主题党日", backend.find("research_logs", "research_id", "3").get("research_log_answer").getAsString());
        assertEquals("关爱空巢老人", backend.find("research_logs", "research_id", "4").get("research_log_answer").getAsString());
        // A successful submit closes the survey screen.
        assertTrue(a.isFinishing());
    }
}
