/*
 * Robolectric tests of the historical figures screens, logged in as user "1": the figure list, a
 * figure's life page with paged messages, and giving flowers with a message. The main test goes
 * from the list to the life page and the flower form and back, checking that the life page
 * refreshes to its first page with the new message first and no duplicates. Other tests cover
 * load-more before the first page arrives while the screen is closed, a sticky Bean present at
 * opening, and a second flower refused both on the client and by the server; the backend's flowers
 * count, 13 seeded, confirms what was stored.
 */
package com.seldania.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.CelebrityActivity;
import com.seldania.activity.EmotionActivity;
import com.seldania.activity.WordsActivity;
import com.seldania.bean.Bean;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/**
 * 历史人物：列表、生平、献花留言
 */
@RunWith(RobolectricTestRunner.class)
public class FlowersTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void offeringFlowersShowsTheMessageOnceInTheFiguresList() {
        CelebrityActivity list = Robolectric.buildActivity(CelebrityActivity.class, new Intent()).setup().get();
        RecyclerView people = list.findViewById(R.id.recyclerview);
        View first = Views.row(people, 4, 0);
        assertEquals("李大钊", Views.text(first, R.id.tv_name));
        // The age is the current year minus the birth year 1889.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 1889;
        assertEquals("诞辰" + years + "周年", Views.text(first, R.id.tv_age));
        first.performClick();
        Intent open = Wait.started(EmotionActivity.class);
        assertEquals("1", open.getStringExtra("emotion_id"));

        EmotionActivity life = Robolectric.buildActivity(EmotionActivity.class, open).setup().get();
        Wait.until("生平", () -> "1889.10.29-1927.04.28".equals(Views.text(life, R.id.tv_time)));
        RecyclerView words = life.findViewById(R.id.recyclerview);
        // The first page holds ten messages.
        Views.row(words, 10, 0);
        // Kept to check that load-more appends to the same adapter rather than replacing it.
        RecyclerView.Adapter<?> adapter = words.getAdapter();
        ((TwinklingRefreshLayout) life.findViewById(R.id.refreshLayout)).startLoadMore();
        // The second page adds two, for twelve in all.
        Wait.until("第二页", () -> words.getAdapter().getItemCount() == 12);
        assertSame("加载更多不换适配器(不回到顶部)", adapter, words.getAdapter());

        life.findViewById(R.id.tv_giveflower).performClick();
        Intent give = Wait.started(WordsActivity.class);
        WordsActivity w = Robolectric.buildActivity(WordsActivity.class, give).setup().get();
        // Picks flower option 3, shown back on the message row by its name.
        w.findViewById(R.id.flower_3).performClick();
        ((EditText) w.findViewById(R.id.ed_content)).setText("铁肩担道义");
        w.findViewById(R.id.tv_giveflower).performClick();
        Wait.toast("献花成功");

        // 刷新回到第一页：新留言在最前，不重复追加
        Wait.until("新留言", () -> words.getAdapter().getItemCount() == 10
                && words.findViewHolderForAdapterPosition(0) != null
                && "铁肩担道义".equals(Views.text(words.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content)));
        View mine = words.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张建国", Views.text(mine, R.id.tv_name));
        assertEquals("蝴蝶兰", Views.text(mine, R.id.tv_flower));
        // One flower added to the 13 seeded.
        assertEquals(14, backend.list("flowers").size());

        // The life page now refuses a second flower before opening the form.
        life.findViewById(R.id.tv_giveflower).performClick();
        Wait.toast("您已经献过花了");
    }

    // 第一页未到时上拉加载，又在等待中离开：不崩溃
    @Test
    public void loadingMoreBeforeTheFirstPageAndLeavingWhileWaiting() {
        // Built without setup so that setup runs while the server lock is held.
        ActivityController<EmotionActivity> c = Robolectric.buildActivity(EmotionActivity.class, new Intent().putExtra("emotion_id", "1"));
        synchronized (backend.server()) {// 服务器先不答复
            // With the lock held, the first page stays unanswered while load-more starts and the
            // screen is destroyed.
            c.setup();
            ((TwinklingRefreshLayout) c.get().findViewById(R.id.refreshLayout)).startLoadMore();
            Wait.idle();
            c.pause().stop().destroy();
        }
        Wait.until("请求结束", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Wait.idle();
    }

    // 打开时留有粘性 Bean：留言只加载一遍，不重复
    @Test
    public void aStickyBeanAtOpeningDoesNotRepeatTheMessages() {
        // A sticky Bean of type 1 is delivered to the screen when it registers; the messages must
        // still load only once.
        EventBus.getDefault().postSticky(new Bean("", 1));
        try {
            EmotionActivity life = Robolectric.buildActivity(EmotionActivity.class, new Intent().putExtra("emotion_id", "1")).setup().get();
            RecyclerView words = life.findViewById(R.id.recyclerview);
            Views.row(words, 10, 0);
            // Waits for every request to finish, so any repeated load would already have appended
            // before the count is checked.
            Wait.until("请求结束", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            Wait.idle();
            assertEquals(10, words.getAdapter().getItemCount());
        } finally {
            // Sticky events stay on the shared default EventBus, so removing it keeps later tests
            // from receiving it.
            EventBus.getDefault().removeStickyEvent(Bean.class);
        }
    }

    @Test
    public void flowersToAFigureAlreadyHonouredAreRefused() {
        CelebrityActivity list = Robolectric.buildActivity(CelebrityActivity.class, new Intent()).setup().get();
        RecyclerView people = list.findViewById(R.id.recyclerview);
        // The figure at row 2 is already honored by user 1; the list refuses without opening the
        // form.
        Views.row(people, 4, 2).findViewById(R.id.tv_flower).performClick();
        Wait.toast("您已经献过花了");

        // 服务器也拒绝第二次献花
        WordsActivity w = Robolectric.buildActivity(WordsActivity.class, new Intent().putExtra("emotion_id", "3")).setup().get();
        ((EditText) w.findViewById(R.id.ed_content)).setText("再献一次");
        w.findViewById(R.id.tv_giveflower).performClick();
        Wait.toast("您已经献过花了");
        // The count stays at the 13 seeded.
        assertEquals(13, backend.list("flowers").size());
    }
}
