/*
 * Covers two flows. The first is the answered-question list in AnswerQuestionsActivity with its
 * reply popup. The second is the party application: JoinActivity validates an application and
 * submits it, the backend stores it under gov_applications, and a second submission is refused.
 * JoingActivity then renders the progress code passed in its intent, showing the title for that
 * code and colouring the steps reached.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.AnswerQuestionsActivity;
import com.seldania.activity.JoinActivity;
import com.seldania.activity.JoingActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 政务问答与入党申请（政务页的“问答”“入党申请”）
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionsAndJoinTest {
    /**
     * A new backend per test instance, so the application stored in one test isn't seen by
     * another.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void questionsListAnsweredPublicConsultationsAndShowTheReply() {
        backend.login("1");
        AnswerQuestionsActivity a = Robolectric.buildActivity(AnswerQuestionsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // 未答复的不列出，新的在前
        View first = Views.row(rv, 2, 0);
        assertEquals("养老金资格认证怎么办", Views.text(first, R.id.tv_title));
        assertEquals("养老金资格认证", Views.text(first, R.id.tv_type));
        assertEquals("张建国", Views.text(first, R.id.tv_name));
        View second = Views.row(rv, 2, 1);
        assertEquals("门诊费用如何报销", Views.text(second, R.id.tv_title));
        assertEquals("李秀英", Views.text(second, R.id.tv_name));

        second.performClick();
        // The popup appears after the click is handled, so the test waits until one exists and is
        // showing before reading its views.
        Wait.until("回复弹窗", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("门诊费用如何报销", Views.text(pop, R.id.tv_title));
        // Only the start of the reply is compared, so a longer reply text still passes.
        assertTrue(Views.text(pop, R.id.tv_reply).startsWith("在定点社区卫生站就诊的门诊费用可以报销"));
    }

    @Test
    public void applicationIsSubmittedAndItsProgressShown() {
        backend.login("2");
        JoinActivity a = Robolectric.buildActivity(JoinActivity.class).setup().get();
        // The name is prefilled from logged-in user 2.
        assertEquals("李秀英", Views.text(a, R.id.tv_name));
        // An empty application is refused with a toast and the screen stays open.
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("请填写入党申请书");
        assertFalse(a.isFinishing());

        Gov.type(a, R.id.ed_text, "我志愿加入中国共产党。");
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        assertTrue(a.isFinishing());
        // The stored application is found by the submitting user's id, with the typed text and
        // state 4002.
        JsonObject app = backend.find("gov_applications", "user_id", "2");
        assertEquals("我志愿加入中国共产党。", app.get("application_content").getAsString());
        assertEquals(4002, app.get("state").getAsInt());

        // 再次提交被拒
        JoinActivity again = Robolectric.buildActivity(JoinActivity.class).setup().get();
        // A fresh JoinActivity still sends the request, and the server answers with the
        // already-submitted message.
        Gov.type(again, R.id.ed_text, "再交一次");
        again.findViewById(R.id.tv_submit).performClick();
        Wait.toast("您已提交过入党申请");

        // 政务页按服务器的进度码打开进度页
        JoingActivity p = Robolectric.buildActivity(JoingActivity.class, new Intent().putExtra("state", 4004)).setup().get();
        assertEquals("您已被确定为发展对象", Views.text(p, R.id.tv_state));
        // Reached steps use gov_red: for state 4004, step 3 is red and step 4 is not.
        int red = a.getResources().getColor(R.color.gov_red);
        assertEquals(red, ((TextView) p.findViewById(R.id.tv_step3)).getCurrentTextColor());
        assertFalse(red == ((TextView) p.findViewById(R.id.tv_step4)).getCurrentTextColor());

        JoingActivity refused = Robolectric.buildActivity(JoingActivity.class, new Intent().putExtra("state", 4010)).setup().get();
        assertEquals("入党申请未通过审核", Views.text(refused, R.id.tv_state));
        // A refused application (4010) shows the refusal text and leaves even step 1 uncoloured.
        assertFalse(red == ((TextView) refused.findViewById(R.id.tv_step1)).getCurrentTextColor());
    }
}
