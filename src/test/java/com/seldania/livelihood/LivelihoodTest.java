/*
 * Drives the livelihood screens under Robolectric against the TestBackend. It covers the More
 * tiles and the screens and extras they start, and the love-wall ranking. It also covers the trip
 * and thematic-education lists that open NewsActivity, the lawyer list in its two types, the wish
 * wall with adding wishes and the user's own wishes, and a web page that loads the url it is
 * given. Each test logs in as user 1, builds its activity through start, and waits for
 * server-filled rows and popups before reading them. Tests that replace
 * SeldaNiaApplication.userInfo check the login prompt.
 */
package com.seldania.livelihood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.CommunityActivity;
import com.seldania.activity.EventActivity;
import com.seldania.activity.HumbleWishActivity;
import com.seldania.activity.LawyerActivity;
import com.seldania.activity.LoveWallActivity;
import com.seldania.activity.MoreActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.activity.ThematicEducationActivity;
import com.seldania.activity.TripActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;
import com.seldania.fragment.PolularScienceActivity;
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

/**
 * 民生服务：更多、爱心墙、出行、法律援助与暖心俱乐部、微心愿、科普与缴费网页、专题教育
 */
@RunWith(RobolectricTestRunner.class)
public class LivelihoodTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    /**
     * Content of the newest PopupWindow the application has shown. Callers first make sure one has
     * appeared, since getLatestPopupWindow gives null before any popup exists.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * setup() runs create, start and resume, so the screen's loading has begun before the test
     * reads its views.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void moreServicesTilesOpenTheirScreens() {
        MoreActivity a = start(MoreActivity.class, new Intent());
        a.findViewById(R.id.rl_love_wall).performClick();
        Wait.started(LoveWallActivity.class);
        a.findViewById(R.id.rl_trip).performClick();
        Wait.started(TripActivity.class);
        // The news and lawyer tiles reuse one activity each with different type extras: 7 and 12
        // for the news list, 1 for legal aid and 2 for the warm-heart club.
        a.findViewById(R.id.rl_housekeeper).performClick();
        assertEquals(7, Wait.started(PartNewsActivity.class).getIntExtra("type", 0));
        a.findViewById(R.id.rl_educate).performClick();
        assertEquals(12, Wait.started(PartNewsActivity.class).getIntExtra("type", 0));
        a.findViewById(R.id.rl_lawyer).performClick();
        assertEquals(1, Wait.started(LawyerActivity.class).getIntExtra("type", 0));
        a.findViewById(R.id.rl_heart).performClick();
        assertEquals(2, Wait.started(LawyerActivity.class).getIntExtra("type", 0));
        a.findViewById(R.id.rl_wish).performClick();
        Wait.started(HumbleWishActivity.class);
        a.findViewById(R.id.rl_volunteer).performClick();
        Wait.started(EventActivity.class);
        a.findViewById(R.id.rl_community).performClick();
        Wait.started(CommunityActivity.class);
    }

    @Test
    public void loveWallShowsMyRankThenEveryoneFromRankOne() {
        LoveWallActivity a = start(LoveWallActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Row 0 is a header holding the logged-in user's own rank, bonus and branch; the ranked
        // list starts at row 1.
        View head = Views.row(rv, 7, 0);
        assertEquals("张建国", Views.text(head, R.id.tv_name));
        assertEquals("4", Views.text(head, R.id.tv_rank));
        assertEquals("30", Views.text(head, R.id.tv_bonus));
        assertEquals("第一党支部", Views.text(head, R.id.tv_part));

        View first = Views.row(rv, 7, 1);
        assertEquals("王志强", Views.text(first, R.id.tv_name));
        assertEquals("86", Views.text(first, R.id.tv_bonus));
        // The first rank shows an image in place of the rank number.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_rank).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_rank).getVisibility());
        // The user's own entry appears again at list row 4, which is rank 4 since ranks start at
        // row 1, matching the header.
        View mine = Views.row(rv, 7, 4);
        assertEquals("张建国", Views.text(mine, R.id.tv_name));
        assertEquals("4", Views.text(mine, R.id.tv_rank));
        assertEquals("李秀英", Views.text(Views.row(rv, 7, 6), R.id.tv_name));
    }

    @Test
    public void loveWallAsksToLogInWithoutAToken() {
        // A new UserInfo carries no token, so the screen asks to log in and no adapter is set.
        SeldaNiaApplication.userInfo = new UserInfo();
        LoveWallActivity a = start(LoveWallActivity.class, new Intent());
        Wait.toast("请先登录");
        assertEquals(null, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void tripListsCategoryTenArticlesAndOpensOne() {
        TripActivity a = start(TripActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Opening an article passes type 10 together with its id and url.
        View first = Views.row(rv, 3, 0);
        assertEquals("周末出行指南", Views.text(first, R.id.tv_title));
        assertEquals("五一假期公交地铁运营时间调整", Views.text(Views.row(rv, 3, 2), R.id.tv_title));
        Views.row(rv, 3, 0).performClick();
        Intent open = Wait.started(NewsActivity.class);
        assertEquals(10, open.getIntExtra("type", 0));
        assertEquals("25", open.getStringExtra("id"));
        assertEquals("http://seldania.example/article/25.html", open.getStringExtra("url"));
    }

    @Test
    public void thematicEducationGridOpensArticleWithType11() {
        ThematicEducationActivity a = start(ThematicEducationActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recycleview);
        View second = Views.row(rv, 4, 1);
        assertEquals("学习党史专题讲座", Views.text(second, R.id.tv_title));
        second.performClick();
        Intent open = Wait.started(NewsActivity.class);
        // Type 11 here tells these articles apart from the trip articles, which open with type 10.
        assertEquals(11, open.getIntExtra("type", 0));
        assertEquals("30", open.getStringExtra("id"));
        assertEquals("http://seldania.example/article/30.html", open.getStringExtra("url"));
    }

    @Test
    public void legalAidListsLawyersAndShowsDetails() {
        // Type 1 makes LawyerActivity the legal-aid list; a lawyer's tags are joined with two
        // spaces.
        LawyerActivity a = start(LawyerActivity.class, new Intent().putExtra("type", 1));
        assertEquals("法律援助", Views.text(a.getWindow().getDecorView(), R.id.text_title));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View second = Views.row(rv, 2, 1);
        assertEquals("陈静", Views.text(second, R.id.tv_name));
        assertEquals("和平里法律援助工作站", Views.text(second, R.id.tv_company));
        assertEquals("合同纠纷  房屋租赁", Views.text(second, R.id.tv_tags));
        second.performClick();
        // Tapping a row opens a detail popup, which is waited for before it is read.
        Wait.until("详情", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("陈静", Views.text(popup(), R.id.tv_name));
        assertEquals("法律援助工作站值班律师，每周三在社区党群服务中心坐班。", Views.text(popup(), R.id.tv_content));
    }

    @Test
    public void warmHeartClubListsTheOtherHelpers() {
        // Type 2 is the warm-heart club, which lists a different set of people on the same screen.
        LawyerActivity a = start(LawyerActivity.class, new Intent().putExtra("type", 2));
        assertEquals("暖心俱乐部", Views.text(a.getWindow().getDecorView(), R.id.text_title));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals("孙丽华", Views.text(Views.row(rv, 2, 0), R.id.tv_name));
        assertEquals("马红梅", Views.text(Views.row(rv, 2, 1), R.id.tv_name));
    }

    @Test
    public void wishWallShowsApprovedWishesAndDetails() {
        HumbleWishActivity a = start(HumbleWishActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        View first = Views.row(rv, 5, 0);
        assertEquals("为独居老人送一台收音机", Views.text(first, R.id.tv_title));
        assertEquals("2025-06-20 10:00", Views.text(first, R.id.tv_time));
        // Tapping a wish opens a popup with the poster's name, branch and content.
        first.performClick();
        Wait.until("详情", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("王志强", Views.text(popup(), R.id.tv_name));
        assertEquals("第一党支部", Views.text(popup(), R.id.tv_part));
        assertTrue(Views.text(popup(), R.id.tv_content).contains("和平里小区3号楼1单元"));
    }

    @Test
    public void addingAWishKeepsItAndShowsItUnderReviewInMyWishes() {
        HumbleWishActivity a = start(HumbleWishActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The wall is loaded before the add form is opened; the form is then read from the newest
        // popup.
        Views.row(rv, 5, 0);
        a.findViewById(R.id.tv_add).performClick();
        View form = popup();
        ((EditText) form.findViewById(R.id.ed_wish)).setText("给小区装一个休息长椅");
        ((EditText) form.findViewById(R.id.ed_introduce)).setText("老人散步累了没处坐。");
        ((EditText) form.findViewById(R.id.ed_name)).setText("张建国");
        ((EditText) form.findViewById(R.id.ed_tel)).setText("13800000001");
        ((EditText) form.findViewById(R.id.ed_address)).setText("和平里街道12号");
        // Submitting stores the wish for user 1 with wish_status "0" and switches the list to the
        // user's own wishes, where the new wish shows the under-review mark.
        form.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功，请等待审核");

        JsonObject kept = backend.find("wishes", "wish_user_wish", "给小区装一个休息长椅");
        assertNotNull(kept);
        assertEquals("1", kept.get("wish_user_id").getAsString());
        assertEquals("0", kept.get("wish_status").getAsString());
        View mine = Views.row(rv, 4, 0);
        assertEquals("给小区装一个休息长椅", Views.text(mine, R.id.tv_title));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_audit).getVisibility());
    }

    @Test
    public void myWishesShowClaimAndReviewMarks() {
        // 我的页打开：state 1
        HumbleWishActivity a = start(HumbleWishActivity.class, new Intent().putExtra("state", 1));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Each row of the user's own list shows its state: under review (tv_audit), claimed (heart
        // icon, no review mark) or failed (tv_audit_failed).
        View review = Views.row(rv, 3, 0);
        assertEquals("为社区活动室添置一台电风扇", Views.text(review, R.id.tv_title));
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_audit).getVisibility());
        View claimed = Views.row(rv, 3, 1);
        assertEquals(View.GONE, claimed.findViewById(R.id.tv_audit).getVisibility());
        assertEquals(R.mipmap.icon_input_love_1, shadowOf(((android.widget.ImageView) claimed.findViewById(R.id.img_heart)).getDrawable()).getCreatedFromResId());
        View failed = Views.row(rv, 3, 2);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_audit_failed).getVisibility());

        // tv_wall switches the same RecyclerView back to the full wall of 5 wishes.
        a.findViewById(R.id.tv_wall).performClick();
        Wait.until("心愿墙", () -> rv.getAdapter().getItemCount() == 5);
    }

    @Test
    public void wishErrorsAreShown() {
        HumbleWishActivity a = start(HumbleWishActivity.class, new Intent());
        Views.row(a.<RecyclerView>findViewById(R.id.recyclerview), 5, 0);
        a.findViewById(R.id.tv_add).performClick();
        // Submitting the empty form only toasts; the stored count is taken afterwards so that the
        // logged-out step can be checked against it.
        popup().findViewById(R.id.tv_submit).performClick();
        Wait.toast("请填写心愿内容");
        int before = backend.list("wishes").size();

        // Without a token, My Wishes toasts, empties the list and stores nothing.
        SeldaNiaApplication.userInfo = new UserInfo();
        a.findViewById(R.id.tv_mine).performClick();
        Wait.toast("请先登录");
        assertEquals(0, a.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
        assertEquals(before, backend.list("wishes").size());
    }

    @Test
    public void sciencePageShowsTheUrlItWasGiven() {
        // The page shows whatever title and url the intent carries.
        Intent intent = new Intent().putExtra("title", "科普驿站").putExtra("url", "http://www.kepu.gov.cn/www");
        PolularScienceActivity a = start(PolularScienceActivity.class, intent);
        assertEquals("科普驿站", Views.text(a.getWindow().getDecorView(), R.id.text_title));
        assertEquals("http://www.kepu.gov.cn/www", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
