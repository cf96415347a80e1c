/*
 * Drives the notice list as user 1 against the test backend. It checks that rows show a read or
 * unread label, and that tapping an unread row records the reader on the server and flips its
 * label. It also checks that each notice opens the screen it points to, with that target's extras.
 */
package com.seldania.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.R;
import com.seldania.activity.EmotionActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.activity.NoticeActivity;
import com.seldania.activity.VoteActivity;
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
 * 全部通知：已读/未读，点开标为已读并打开所指页面
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    /**
     * The rule supplies the fake server and its tables; the test reads server state back through
     * it to confirm a tap reached the server.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        // Runs before the test so the list loads as user 1, which is the id later looked for in
        // the notice's reader field.
        backend.login("1");
    }

    @Test
    public void tappingANoticeMarksItReadAndOpensItsTarget() {
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Row 1 of the five notices starts unread and row 3 starts read, giving one of each label
        // to compare.
        View vote = Views.row(rv, 5, 1);
        assertEquals("优秀党员评选投票开始了", Views.text(vote, R.id.tv_title));
        assertEquals("未读", Views.text(vote, R.id.tv_read));
        assertEquals("已读", Views.text(Views.row(rv, 5, 3), R.id.tv_read));

        Views.row(rv, 5, 1).performClick();
        assertEquals("1", Wait.started(VoteActivity.class).getStringExtra("id"));
        // Notice 2 backs row 1, and its reader field now includes user 1, so the read mark is
        // stored on the server and not only in the view.
        assertTrue(backend.find("notices", "id", "2").get("notice_reader").getAsString().contains("1"));
        // The row is looked up again inside the wait because the label changes only after the
        // server replies.
        Wait.until("已读", () -> "已读".equals(Views.text(Views.row(rv, 5, 1), R.id.tv_read)));

        Views.row(rv, 5, 3).performClick();
        Intent news = Wait.started(NewsActivity.class);
        assertEquals("http://seldania.example/article/1.html", news.getStringExtra("url"));
        // The article target passes both its url and type 6 to the article page.
        assertEquals(6, news.getIntExtra("type", 0));

        Views.row(rv, 5, 4).performClick();
        assertEquals("1", Wait.started(EmotionActivity.class).getStringExtra("emotion_id"));
    }
}
