/*
 * Wraps one IjkMediaPlayer to play a list of MusicEntity tracks by index. playTo resets the player
 * and prepares a url asynchronously. onPrepared then starts playback, reapplies the chosen speed
 * and begins a once-a-second seek bar update. Until that point, the prepared flag guards play,
 * pause and speed changes. next and previous move current by one within the list bounds. Prepared,
 * completion and buffering events are forwarded to an optional callback.
 */
package com.seldania.music;

import android.os.Handler;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音频播放：按列表播放，进度条以秒为单位（max=总时长，progress=当前位置）
 */
public class MediaPlayerHelper implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener {

    public interface MediaPlayerUpdateCallBack {
        void onCompletion(IMediaPlayer mp);

        void onBufferingUpdate(IMediaPlayer mp, int percent);

        void onPrepared(IMediaPlayer mp);
    }

    private IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
    private List<MusicEntity> list = new ArrayList<>();
    private int current = 0;
    private boolean prepared;
    /**
     * Remembered so a speed set before preparation is applied once the track is ready.
     */
    private float speed = 1.0f;
    private SeekBar seekBar;
    private MediaPlayerUpdateCallBack callBack;
    private Handler handler = new Handler();

    // 每秒刷新一次进度条
    private Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            if (prepared && seekBar != null) {
                // Both values are in whole seconds; e.g. a 185500 ms duration gives max 185.
                seekBar.setMax((int) (mediaPlayer.getDuration() / 1000));
                seekBar.setProgress((int) (mediaPlayer.getCurrentPosition() / 1000));
            }
            // Reposts itself every second until removeCallbacks stops it in playTo or release.
            handler.postDelayed(this, 1000);
        }
    };

    public MediaPlayerHelper() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    public void setMediaPlayerUpdateListener(MediaPlayerUpdateCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPlayeData(List<MusicEntity> list) {
        this.list = list;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MusicEntity getCurrentAuido() {
        // Returns null when current is past the end, such as with an empty list.
        return current < list.size() ? list.get(current) : null;
    }

    // 改变播放倍数
    public void changeplayerSpeed(float speed) {
        this.speed = speed;
        if (prepared) {
            mediaPlayer.setSpeed(speed);
        }
    }

    /**
     * 播放列表中第index首
     */
    public void playTo(String url, int index) {
        current = index;
        // Cleared first so the seek bar updater, play, pause and speed changes ignore the player
        // until the new source is ready.
        prepared = false;
        // Stops the updater so it is not posted twice when onPrepared posts it again.
        handler.removeCallbacks(updateSeekBar);
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            // Returns immediately; playback starts from onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 从当前这首开始播放列表
    public void playList() {
        if (current < list.size()) {
            playTo(list.get(current).getUrl(), current);
        }
    }

    public void play() {
        // Before preparation, play falls back to starting the current track from the beginning.
        if (prepared) {
            mediaPlayer.start();
        } else {
            playList();
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * 下一首，已是最后一首时返回false
     */
    public boolean next() {
        // Example: with 3 tracks and current 2, 2+1 >= 3, so nothing plays and false is returned.
        if (current + 1 >= list.size()) {
            return false;
        }
        playTo(list.get(current + 1).getUrl(), current + 1);
        return true;
    }

    /**
     * 上一首，已是第一首时返回false
     */
    public boolean previous() {
        if (current <= 0) {
            return false;
        }
        playTo(list.get(current - 1).getUrl(), current - 1);
        return true;
    }

    public void release() {
        handler.removeCallbacks(updateSeekBar);
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
        if (speed != 1.0f) {
            mediaPlayer.setSpeed(speed);
        }
        handler.post(updateSeekBar);
        if (callBack != null) {
            callBack.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (callBack != null) {
            callBack.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (callBack != null) {
            callBack.onBufferingUpdate(mp, percent);
        }
    }
}
