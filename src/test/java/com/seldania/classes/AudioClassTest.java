/*
 * Robolectric tests for the audio class page playing tracks through AudioPlayerService. The
 * @Before step registers a 90 s media length for each of the three track URLs with
 * ShadowMediaPlayer. It then starts the service and routes the page's bindService to it, and opens
 * the page once the details and the current track are loaded. Tests press the page's controls and
 * then check the MediaPlayer inside the service's helper, the session state read through a
 * MediaControllerCompat, and the page's views. later() moves the main looper clock, which drives
 * playback time and track completion.
 */
package com.seldania.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.lzy.okgo.OkGo;
import com.seldania.R;
import com.seldania.activity.OnlineAudioDetailsActivity;
import com.seldania.bean.Bean;
import com.seldania.music.AudioPlayerService;
import com.seldania.music.MediaPlayerHelper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * 音频党课：播放/暂停、快进度、倍速、上一首/下一首、目录选章；一首放完跟着播放器走到下一章
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.Session.class, MediaSessionBridge.Controls.class})
public class AudioClassTest {
    // These are the three chapter URLs of class 3, in playlist order; playing(i) compares the
    // current track with URLS[i].
    private static final String[] URLS = {"http://seldania.example/media/class3-1.mp3",
            "http://seldania.example/media/class3-2.mp3", "http://seldania.example/media/class3-3.mp3"};

    @Rule
    public TestBackend backend = new TestBackend();

    private ActivityController<OnlineAudioDetailsActivity> ac;
    private OnlineAudioDetailsActivity a;
    private AudioPlayerService service;
    private MediaControllerCompat controller;

    // Each URL gets MediaInfo(90000, 100), a 90 000 ms duration with a 100 ms prepare delay, which
    // is why the page shows 1:30 and why tests wait 200 ms after pressing play.
    @Before
    public void open() throws Exception {
        backend.login("1");
        for (String url : URLS) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 100));
        }
        // 系统替应用建好并绑定音频服务
        service = Robolectric.setupService(AudioPlayerService.class);
        // The page binds the service by component name, so this binder must be registered before
        // the activity is built, or the bind would never connect.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class), service.onBind(null));
        // The controller is built on the service's session token and reads the same playback state
        // the service publishes; tests also use it to send transport commands.
        controller = new MediaControllerCompat(RuntimeEnvironment.getApplication(), service.getMediaSessionToken());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineAudioDetailsActivity.class)
                .putExtra("class_id", "3");
        a = (ac = Robolectric.buildActivity(OnlineAudioDetailsActivity.class, intent).setup()).get();
        Wait.until("details", () -> "党史故事百讲".equals(Views.text(a, R.id.tv_title)));
        Wait.until("service bound", () -> helper().getCurrentAuido() != null);
    }

    private MediaPlayerHelper helper() {
        return service.getMediaPlayerHelper();
    }

    private int state() {
        return controller.getPlaybackState().getState();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        Wait.idle();
    }

    // 正在放第 i 首
    private void playing(final int i) {
        // Playing alone is not enough, because after a track change the old track may still be
        // playing; the current URL has to match index i as well.
        Wait.until("track " + i + " playing", () -> helper().getMediaPlayer().isPlaying()
                && helper().getCurrentAuido() != null && URLS[i].equals(helper().getCurrentAuido().getUrl()));
    }

    // 目录里标着正在播放的那一行（没有为 -1）
    private int marked() {
        // Only 3 rows are scanned, and if more than one row shows the playing image the last one
        // wins.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView menu = layout(content).findViewById(R.id.recycleview_menu);
        int found = -1;
        for (int i = 0; i < 3; i++) {
            ImageView img = Views.row(menu, 3, i).findViewById(R.id.img_start);
            if (shadowOf(img.getDrawable()).getCreatedFromResId() == R.mipmap.icon_process) found = i;
        }
        return found;
    }

    // 弹窗内容按 480x800 排好
    private View layout(View v) {
        // The popup's content is measured here at exactly 480 wide and up to 800 high, then laid
        // out at that size, so its RecyclerView binds its rows before they are read.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    private void later(long ms) {
        // Idling the main looper for a span of time moves the playback clock, so a 3000 ms wait
        // makes a playing 90 s track advance 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseSpeedSeekAndTheTimeMoves() {
        assertEquals("2次播放", Views.text(a, R.id.tv_number));
        assertEquals("李秀英", Views.text(Views.row((RecyclerView) a.findViewById(R.id.recycleview), 1, 0), R.id.tv_name));
        click(R.id.imge_pause);
        later(200);
        playing(0);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertEquals(R.mipmap.suspend, shadowOf(((ImageView) a.findViewById(R.id.imge_pause)).getDrawable()).getCreatedFromResId());
        assertEquals("1:30", Views.text(a, R.id.time_right));
        Wait.until("play counted", () -> Cls.plays(backend, "3") == 2);

        later(3000);
        SeekBar seek = a.findViewById(R.id.progress_seek);
        assertEquals(90, seek.getMax());
        assertEquals(3, seek.getProgress());
        assertEquals("00:03", Views.text(a, R.id.time_left));

        // 点进度条中间：跳到一半
        long t = SystemClock.uptimeMillis();
        // A tap at half the bar's width on a max of 90 gives progress 45, which seeks the player
        // to 45 000 ms. Two more seconds of playback put the progress between 46 and 47.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, seek.getHeight() / 2f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, seek.getWidth() / 2f, seek.getHeight() / 2f, 0));
        assertEquals(45, seek.getProgress());
        Wait.idle();
        assertEquals(45000, helper().getMediaPlayer().getCurrentPosition());
        later(2000);
        assertTrue(seek.getProgress() > 45 && seek.getProgress() <= 47);
        assertEquals("00:" + seek.getProgress(), Views.text(a, R.id.time_left));

        // One tap shows 1.5x, three more show 3x, and a fifth returns to 1x.
        click(R.id.tv_speed);
        assertEquals("1.5x", Views.text(a, R.id.tv_speed));
        for (int i = 0; i < 3; i++) click(R.id.tv_speed);
        assertEquals("3x", Views.text(a, R.id.tv_speed));
        click(R.id.tv_speed);
        assertEquals("1x", Views.text(a, R.id.tv_speed));

        click(R.id.imge_pause);
        Wait.until("paused", () -> state() == PlaybackStateCompat.STATE_PAUSED);
        assertFalse(helper().getMediaPlayer().isPlaying());
        assertEquals(R.mipmap.play, shadowOf(((ImageView) a.findViewById(R.id.imge_pause)).getDrawable()).getCreatedFromResId());
        click(R.id.imge_pause);
        playing(0);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }

    @Test
    public void nextPreviousAndTheChapterList() {
        click(R.id.imge_pause);
        later(200);
        playing(0);
        click(R.id.img_forward);
        later(200);
        playing(1);
        Wait.until("counted", () -> Cls.plays(backend, "4") == 2);
        click(R.id.img_retreat);
        later(200);
        playing(0);

        click(R.id.img_list);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0, marked());
        RecyclerView menu = layout(popup.getContentView()).findViewById(R.id.recycleview_menu);
        assertEquals("第三集 遵义转折", Views.text(Views.row(menu, 3, 2), R.id.tv_name));
        assertEquals("0次播放", Views.text(Views.row(menu, 3, 2), R.id.tv_numb));
        Views.row(menu, 3, 2).performClick();
        later(200);
        playing(2);
        assertFalse(popup.isShowing());
        assertEquals(2, marked());
        Wait.until("counted", () -> Cls.plays(backend, "5") == 1);
        // 已是最后一章，下一首不动
        click(R.id.img_forward);
        assertEquals(2, marked());
    }

    @Test
    public void aFinishedTrackMovesTheChapterOnWithThePlayer() {
        // The chapter list is opened and closed first so that marked() can read the latest popup
        // later.
        click(R.id.img_list);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_close).performClick();
        click(R.id.imge_pause);
        later(200);
        playing(0);
        // Advancing 90 000 ms reaches the end of track 0, and the extra 200 ms covers preparing
        // track 1. The marker must follow the player to row 1, and back must return both to row 0.
        later(90000);
        later(200);
        playing(1);
        assertEquals(1, marked());
        // 上一首回到第一章
        click(R.id.img_retreat);
        later(200);
        playing(0);
        assertEquals(0, marked());
    }

    @Test
    public void closingUnbindsTheServiceOnceRefreshedAndStopsFollowingThePlayer() {
        // 写完感想后课程页刷新：不再重复绑定服务
        backend.find("party_classes", "id", "3").addProperty("class_title", "党史故事百讲（修订）");
        // This Bean event makes the page reload its details, which the new title confirms, before
        // the page is destroyed.
        EventBus.getDefault().post(new Bean("", 2));
        Wait.until("refreshed", () -> "党史故事百讲（修订）".equals(Views.text(a, R.id.tv_title)));
        ac.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(a));
        // 关掉的页面不再跟着播放器换按钮
        controller.getTransportControls().playFromSearch("", null);
        later(200);
        playing(0);
        assertEquals(R.mipmap.play, shadowOf(((ImageView) a.findViewById(R.id.imge_pause)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapsAndBackBeforeTheDetailsArriveAndLeavingBeforeThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineAudioDetailsActivity.class).putExtra("class_id", "3");
        synchronized (backend.server()) {// 后台先不答复
            ActivityController<OnlineAudioDetailsActivity> c = Robolectric.buildActivity(OnlineAudioDetailsActivity.class, intent).setup();
            OnlineAudioDetailsActivity b = c.get();
            Wait.idle();
            for (int id : new int[]{R.id.rl_bottom, R.id.imge_pause, R.id.tv_speed, R.id.rl_back}) b.findViewById(id).performClick();
            SeekBar seek = b.findViewById(R.id.progress_seek);
            long t = SystemClock.uptimeMillis();
            seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, seek.getHeight() / 2f, 0));
            seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, seek.getWidth() / 2f, seek.getHeight() / 2f, 0));
            assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(b.isFinishing());
            c.pause().stop().destroy();
        }
        // 迟到的答复不再往关掉的页面加载图片
        Wait.until("request ended", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Wait.idle();
    }
}
