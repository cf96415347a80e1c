/*
 * Robolectric tests for the event detail page, run against a TestBackend rule that every test
 * first logs in as user 1. Most tests start the page through open(), which waits for the title to
 * load, then drive it by clicks and read what it shows: the sign-up popup, the sign-up count, the
 * review tab and its likes. Each result on screen is then checked against the rows the backend
 * stored. The page works with CommentActivity and AllPersonActivity by intent extras, and a
 * finished CommentActivity's result is handed back with receiveResult. The last test holds the
 * server's monitor to delay replies until after the page is destroyed.
 */
package com.seldania.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.AllPersonActivity;
import com.seldania.activity.CommentActivity;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.LoginActivity;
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
import org.robolectric.RuntimeEnvironment;

/**
 * 活动详情：报名（姓名、电话、备注）与报名人数，用户评价与点赞，写评价，查看全部报名人员
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * The page loads its details asynchronously after setup, so this only returns once tv_title
     * has text; checks made before that would see an empty layout.
     */
    private static EventDetailActivity open(String id, int type) {
        Intent i = new Intent().putExtra("activity_id", id).putExtra("type", type);
        EventDetailActivity a = Robolectric.buildActivity(EventDetailActivity.class, i).setup().get();
        Wait.until("details", () -> !Views.text(a, R.id.tv_title).isEmpty());
        return a;
    }

    /**
     * The sign-up form is shown in a PopupWindow rather than in the activity's own views, so its
     * fields are reached through the latest popup recorded by the shadow application, after
     * asserting one exists and is showing.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("报名弹窗", p);
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    @Test
    public void signUpWithNameTelAndRemarksCountsTheNewVolunteer() {
        EventDetailActivity a = open("1", 1);
        assertEquals("志愿者活动详情", Views.text(a, R.id.text_title));
        assertEquals("王志强", Views.text(a, R.id.tv_name));
        assertEquals("已报名(3)", Views.text(a, R.id.tv_sign_num));
        assertEquals("环境保护", Views.text(a, R.id.tv_tag_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_official).getVisibility());
        a.findViewById(R.id.btn_bottom).performClick();
        View pop = popup();
        assertEquals("张建国", Views.text(pop, R.id.ed_name));
        assertEquals("13800000001", Views.text(pop, R.id.ed_tel));
        Act.type(pop, R.id.ed_content, "准时参加");
        pop.findViewById(R.id.tv_confirm).performClick();
        Wait.toast("报名成功");
        Wait.until("count", () -> Views.text(a, R.id.tv_sign_num).equals("已报名(4)"));
        assertEquals("已报名", Views.text(a, R.id.btn_bottom));
        JsonObject s = backend.find("activity_signups", "id", "12");
        assertEquals("1", s.get("activity_id").getAsString());
        assertEquals("准时参加", s.get("sign_up_remarks").getAsString());
    }

    @Test
    public void signUpFormChecksItsFieldsAndTheServerRefusesASecondSignUp() {
        EventDetailActivity a = open("1", 1);
        a.findViewById(R.id.btn_bottom).performClick();
        View pop = popup();
        pop.findViewById(R.id.tv_confirm).performClick();
        Wait.toast("请填写备注");
        Act.type(pop, R.id.ed_content, "准时参加");
        Act.type(pop, R.id.ed_name, "");
        pop.findViewById(R.id.tv_confirm).performClick();
        Wait.toast("请填写名称");
        Act.type(pop, R.id.ed_name, "张建国");
        Act.type(pop, R.id.ed_tel, "");
        pop.findViewById(R.id.tv_confirm).performClick();
        Wait.toast("请填写电话号码");
        assertEquals(3, backend.server().where("activity_signups", "activity_id", "1").size());

        // 别处已经报过名（本页还没刷新）：服务器拒绝第二次
        JsonObject other = backend.find("activity_signups", "id", "4").deepCopy();
        other.addProperty("id", "50");
        other.addProperty("activity_id", "1");
        backend.list("activity_signups").add(other);
        Act.type(pop, R.id.ed_tel, "13800000001");
        pop.findViewById(R.id.tv_confirm).performClick();
        Wait.toast("您已经报过名了");
        assertEquals(4, backend.server().where("activity_signups", "activity_id", "1").size());
    }

    @Test
    public void alreadySignedUpShowsSoAndGuestsAreSentToLogin() {
        EventDetailActivity a = open("2", 1);
        Wait.until("signed", () -> Views.text(a, R.id.btn_bottom).equals("已报名"));
        Act.logout();
        EventDetailActivity g = open("1", 1);
        g.findViewById(R.id.btn_bottom).performClick();
        Wait.started(LoginActivity.class);
    }

    @Test
    public void communityDetailsHideTheTabsAndShowThePeopleWhoSignedUp() {
        EventDetailActivity a = open("7", 2);
        assertEquals("社区活动详情", Views.text(a, R.id.text_title));
        assertEquals(View.GONE, a.findViewById(R.id.tablayout).getVisibility());
        assertEquals("李秀英", Views.text(a, R.id.tv_name));
        RecyclerView people = a.findViewById(R.id.recyclerview);
        assertEquals("张建国", Views.text(Views.row(people, 1, 0), R.id.tv_name));
        a.findViewById(R.id.tv_all).performClick();
        Intent all = Wait.started(AllPersonActivity.class);
        assertEquals("7", all.getStringExtra("activity_id"));

        AllPersonActivity p = Robolectric.buildActivity(AllPersonActivity.class, new Intent().putExtra("activity_id", "1")).setup().get();
        RecyclerView grid = p.findViewById(R.id.recyclerview);
        assertEquals("李秀英", Views.text(Views.row(grid, 3, 0), R.id.tv_name));
        assertEquals("陈明", Views.text(Views.row(grid, 3, 2), R.id.tv_name));
        assertEquals("报名人员(3)", Views.text(p, R.id.text_title));
    }

    @Test
    public void reviewsCanBeLikedAndUnlikedAndAReviewWrittenAfterTheActivityReloadsThem() {
        EventDetailActivity a = open("4", 1);
        Wait.until("signed", () -> Views.text(a, R.id.btn_bottom).equals("已报名"));
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView rv = a.findViewById(R.id.recyclerview_comment);
        View first = Views.row(rv, 2, 0);
        assertEquals("周平", Views.text(first, R.id.tv_name));
        assertEquals("组织得很好，树苗长势不错。", Views.text(first, R.id.tv_content));
        assertEquals("2", Views.text(first, R.id.tv_thumb));
        first.findViewById(R.id.ll_thumb).performClick();
        Wait.toast("点赞成功");
        Wait.until("3 likes", () -> Views.text(Views.row(rv, 2, 0), R.id.tv_thumb).equals("3"));
        assertEquals(3, backend.server().where("activity_thumbs", "evaluate_id", "1").size());
        Views.row(rv, 2, 0).findViewById(R.id.ll_thumb).performClick();
        Wait.toast("取消成功");
        Wait.until("2 likes", () -> Views.text(Views.row(rv, 2, 0), R.id.tv_thumb).equals("2"));

        assertEquals("我要评价", Views.text(a, R.id.btn_bottom));
        a.findViewById(R.id.btn_bottom).performClick();
        Intent write = Wait.started(CommentActivity.class);
        assertEquals("4", write.getStringExtra("activity_id"));

        ActivityController<CommentActivity> c = Robolectric.buildActivity(CommentActivity.class, write).setup();
        c.get().findViewById(R.id.tv_submit).performClick();
        Wait.toast("请填写评价内容");
        Act.type(c.get().findViewById(android.R.id.content), R.id.ed_content, "很有意义的活动");
        c.get().findViewById(R.id.tv_submit).performClick();
        Wait.toast("评价成功");
        // A successful review finishes CommentActivity with RESULT_OK; this is the result that
        // makes the detail page reload its reviews.
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());

        // Handing the result to the detail page reloads the list to 3 reviews, with the new one by
        // the logged-in user in the last position.
        shadowOf(a).receiveResult(write, Activity.RESULT_OK, null);
        View mine = Views.row(rv, 3, 2);
        assertEquals("张建国", Views.text(mine, R.id.tv_name));
        assertEquals("很有意义的活动", Views.text(mine, R.id.tv_content));
    }

    @Test
    public void aSecondReviewOrAReviewWithoutSigningUpIsRefused() {
        Intent write = new Intent().putExtra("activity_id", "4");
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
        Act.type(c.findViewById(android.R.id.content), R.id.ed_content, "第一次");
        c.findViewById(R.id.tv_submit).performClick();
        Wait.toast("评价成功");
        CommentActivity again = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
        Act.type(again.findViewById(android.R.id.content), R.id.ed_content, "第二次");
        again.findViewById(R.id.tv_submit).performClick();
        Wait.toast("您已经评价过了");
        assertTrue(!again.isFinishing());

        CommentActivity other = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("activity_id", "3")).setup().get();
        Act.type(other.findViewById(android.R.id.content), R.id.ed_content, "没报名");
        other.findViewById(R.id.tv_submit).performClick();
        Wait.toast("您没有报名该活动");
        assertNull(backend.find("activity_evaluates", "evaluate_content", "没报名"));
    }

    @Test
    public void reviewTabOfASignedUpActivityWhoseDetailsFailedAndLeavingBeforeTheDetails() {
        backend.find("activities", "id", "4").addProperty("delete_time", "2025-07-01 00:00");
        Intent i = new Intent().putExtra("activity_id", "4").putExtra("type", 1);
        EventDetailActivity a = Robolectric.buildActivity(EventDetailActivity.class, i).setup().get();
        Wait.toast("活动不存在");
        Wait.until("signed", () -> Views.text(a, R.id.btn_bottom).equals("已报名"));
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        Wait.idle();
        assertEquals("已报名", Views.text(a, R.id.btn_bottom));

        synchronized (backend.server()) {// 后台先不答复
            // This changes the shared intent to activity 1, then builds, idles and destroys the
            // page while the server holds back its reply.
            ActivityController<EventDetailActivity> c = Robolectric.buildActivity(EventDetailActivity.class, i.putExtra("activity_id", "1")).setup();
            Wait.idle();
            c.pause().stop().destroy();
        }
        // 迟到的答复不再往关掉的页面加载图片
        Wait.until("request ended", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Wait.idle();
    }
}
