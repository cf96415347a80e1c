/*
 * Exercises the manuscript class details screen for class 5 as user 1, with open building the
 * activity and waiting until it shows three chapters. One test opens chapter two from the popup
 * menu and checks the chapter screen's title and loaded page. It then waits for the backend to
 * record the study and reopens the class to see the member count grow. Another submits a
 * reflection on its own screen and checks that the still-open class screen picks it up. The last
 * holds back backend replies while the screen is clicked and destroyed, then lets the late replies
 * run.
 */
package com.seldania.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.ChapterActivity;
import com.seldania.activity.LearningFeelingActivity;
import com.seldania.activity.OnlineManuscriptDetailsActivity;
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
import org.robolectric.android.controller.ActivityController;

/**
 * 文稿党课：章节目录、打开一章；写学习感悟后课程页显示它
 */
@RunWith(RobolectricTestRunner.class)
public class ManuscriptClassTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reassigned by each call to open, so after a reopen it points at the new activity.
     */
    private OnlineManuscriptDetailsActivity a;

    @Before
    public void open() {
        backend.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineManuscriptDetailsActivity.class)
                .putExtra("class_id", "5");
        a = Robolectric.buildActivity(OnlineManuscriptDetailsActivity.class, intent).setup().get();
        // The details load asynchronously, and every test's assertions rely on this wait having
        // seen the chapter count.
        Wait.until("details", () -> "共3章".equals(Views.text(a, R.id.tv_chapter_numb)));
    }

    @Test
    public void aChapterFromTheListOpensWithItsTitleAndPage() {
        assertEquals("按章节学习党章原文，理解党员的义务和权利、党的组织制度。", Views.text(a, R.id.tv_text));
        assertEquals("学习成员(1人)", Views.text(a, R.id.tv_member_number));
        a.findViewById(R.id.rl_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup content is measured at exactly 480 wide and at most 800 high, then laid out.
        // This gives the menu RecyclerView a size, so it creates the row views that Views.row
        // reads.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View row = Views.row((RecyclerView) content.findViewById(R.id.recycleview_menu), 3, 1);
        assertEquals("第二章 党的组织制度", Views.text(row, R.id.tv_name));
        row.performClick();

        Intent intent = Wait.started(ChapterActivity.class);
        assertFalse(popup.isShowing());
        ChapterActivity c = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        assertEquals("第二章 党的组织制度", Views.text(c, R.id.text_title));
        assertEquals("http://seldania.example/partyclass/5-2.html", shadowOf((WebView) c.findViewById(R.id.webview)).getLastLoadedUrl());
        // The study is recorded under substance 8. Waiting for that single record before reopening
        // keeps the member count check from racing the write.
        Wait.until("study counted", () -> Cls.plays(backend, "8") == 1);
        // 学过就成了学习成员
        a.finish();
        // open logs in again and builds a new activity, so the member count comes from a fresh
        // details request.
        open();
        assertEquals("学习成员(2人)", Views.text(a, R.id.tv_member_number));
    }

    @Test
    public void theReflectionWrittenForTheClassShowsOnItsScreen() {
        assertEquals("0字", Views.text(a, R.id.tv_words_numb));
        assertEquals("", Views.text(a, R.id.tv_Understanding));
        a.findViewById(R.id.rl_bottom).performClick();
        Intent intent = Wait.started(LearningFeelingActivity.class);
        assertEquals(2, intent.getIntExtra("state", 0));
        assertEquals("5", intent.getStringExtra("class_id"));
        assertEquals("1", intent.getStringExtra("organization_id"));
        LearningFeelingActivity f = Robolectric.buildActivity(LearningFeelingActivity.class, intent).setup().get();
        assertEquals("完成学习感悟可获得4积分", Views.text(f, R.id.tv_hint));
        String text = "逐章学习党章，明确了党员的八项义务，要把党章要求落实到日常工作中。";
        ((EditText) f.findViewById(R.id.ed_content)).setText(text);
        f.findViewById(R.id.tv_submit).performClick();
        Wait.toast("提交成功");
        // The class screen stays open and is never rebuilt, so this wait passes only if the
        // submitted text reaches the running screen.
        Wait.until("class shows it", () -> text.equals(Views.text(a, R.id.tv_Understanding)));
        // The word count equals the text's character length, written as that number followed by
        // the unit.
        assertEquals(text.length() + "字", Views.text(a, R.id.tv_words_numb));
        assertTrue(Views.text(a, R.id.tv_time_study).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void theBottomBarBeforeTheDetailsArriveAndLeavingBeforeThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineManuscriptDetailsActivity.class).putExtra("class_id", "5");
        synchronized (backend.server()) {// 后台先不答复
            ActivityController<OnlineManuscriptDetailsActivity> c = Robolectric.buildActivity(OnlineManuscriptDetailsActivity.class, intent).setup();
            Wait.idle();
            c.get().findViewById(R.id.rl_bottom).performClick();
            // The screen is paused, stopped and destroyed while the lock is still held, so every
            // reply arrives after destruction.
            c.pause().stop().destroy();
        }
        // 迟到的答复不再往关掉的页面加载图片
        Wait.until("request ended", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Running the main looper after the calls end lets late callbacks run against the
        // destroyed screen. With no assertions, the test fails only if one of them throws or a
        // wait times out.
        Wait.idle();
    }
}
