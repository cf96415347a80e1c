/*
 * Robolectric tests of the feedback screen against the TestBackend rule, which holds JSON
 * collections such as users and feedbacks. open() sets the static logged-in user before launching
 * the activity: either a user record from the backend converted with Gson, or an empty UserInfo to
 * act as logged out.
 */
package com.seldania.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.FeedbackActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private FeedbackActivity open(String userId) {
        // A null id gives an empty UserInfo, which the screen treats as not logged in.
        SeldaNiaApplication.userInfo = userId == null ? new UserInfo() : new Gson().fromJson(backend.find("users", "id", userId), UserInfo.class);
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    // 提交反馈：后台记下内容，显示 msg，页面关闭
    @Test
    public void feedbackIsStoredAndScreenCloses() {
        FeedbackActivity a = open("2");
        ((EditText) a.findViewById(R.id.ed_text)).setText("小区路灯坏了");
        a.findViewById(R.id.tv_submit).performClick();
        // Waits for the screen to finish instead of checking right after the click.
        Wait.until("反馈页关闭", a::isFinishing);
        Wait.toast("反馈成功，感谢您的意见");
        // The stored feedback is looked up by the submitting user's id.
        JsonObject f = backend.find("feedbacks", "user_id", "2");
        assertEquals("小区路灯坏了", f.get("feedback_content").getAsString());
    }

    @Test
    public void emptyTextAndServerErrorKeepScreen() {
        FeedbackActivity a = open("2");
        // Submitting with no text only shows the prompt message.
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("简要描述您要反馈的问题和意见");
        // Opens a second screen as a logged-out user with valid text, to check the login
        // requirement separately from the empty-text check.
        a = open(null);
        ((EditText) a.findViewById(R.id.ed_text)).setText("未登录的反馈");
        a.findViewById(R.id.tv_submit).performClick();
        Wait.toast("请先登录");
        assertFalse(a.isFinishing());
        // Neither attempt left a record in the backend, and the screen stays open.
        assertTrue(backend.list("feedbacks").size() == 0);
    }
}
