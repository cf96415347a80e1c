/*
 * Tests the video class details screen for class 1 as user 1, and releases all JZ video players
 * after each test so player state does not carry into the next. The first test registers a fake
 * 60-second media file and checks the details and member lists. It waits for the play record and
 * lets the delayed engine swap happen. It then starts playback through the non-WiFi prompt and a
 * simulated surface callback, until the player reports playing on the ijk engine. The second holds
 * back backend replies while the screen is clicked and destroyed, then lets them arrive late.
 */
package com.seldania.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.OnlinePartyVideoDetailsActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;
import com.seldania.utils.JZMediaIjkplayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频党课：课程信息、学习成员、播放第一个视频
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClassTest {
    private static final String URL = "http://seldania.example/media/class1.mp4";

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @After
    public void release() {
        JZVideoPlayer.releaseAllVideos();
    }

    @Test
    public void detailsShowAndPlayStartsTheFirstVideo() {
        // Duration 60000 ms with no preparation delay; the final duration check reads back this
        // same 60000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePartyVideoDetailsActivity.class)
                .putExtra("class_id", "1");
        final OnlinePartyVideoDetailsActivity a = Robolectric.buildActivity(OnlinePartyVideoDetailsActivity.class, intent).setup().get();
        Wait.until("details", () -> "新时代党的建设总要求".equals(Views.text(a, R.id.tv_title)));
        assertEquals("2025-06-10", Views.text(a, R.id.tv_titme));
        assertEquals("2次播放", Views.text(a, R.id.tv_number));
        assertEquals("学习成员(1人)", Views.text(a, R.id.tv_member_number));
        assertEquals("李秀英", Views.text(Views.row((RecyclerView) a.findViewById(R.id.recycleview), 1, 0), R.id.tv_name));
        assertEquals("张建国", Views.text(a, R.id.tv_name_study));
        assertEquals("0字", Views.text(a, R.id.tv_words_numb));
        // The screen shows two plays, while the record count for substance 1 must reach three, so
        // opening the details adds one record.
        Wait.until("play counted", () -> Cls.plays(backend, "1") == 3);

        // 200ms 后换上 ijk 内核
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JZVideoPlayerStandard player = a.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        // 不是 WiFi：播放器先问一声，选继续播放
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.idle();
        // Confirming only moves the player to preparing; reaching the playing state waits on the
        // surface callback below.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(URL, JZMediaManager.getCurrentDataSource());
        // 画面就绪（系统合成器的回调）后开始准备播放
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
        Wait.until("playing", () -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZMediaIjkplayer);
        assertTrue(JZMediaManager.isPlaying());
        assertEquals(60000, JZMediaManager.getDuration());
    }

    @Test
    public void theBottomBarBeforeTheDetailsArriveAndLeavingBeforeThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePartyVideoDetailsActivity.class).putExtra("class_id", "1");
        synchronized (backend.server()) {// 后台先不答复
            ActivityController<OnlinePartyVideoDetailsActivity> c = Robolectric.buildActivity(OnlinePartyVideoDetailsActivity.class, intent).setup();
            Wait.idle();
            c.get().findViewById(R.id.rl_bottom).performClick();
            // Destroyed inside the lock, before any reply can be delivered.
            c.pause().stop().destroy();
        }
        // 迟到的答复不再往关掉的页面加载图片
        Wait.until("request ended", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // With no assertions, the test fails only if a late callback throws or the wait times out.
        Wait.idle();
    }
}
