/*
 * Adapts IjkMediaPlayer to the player interface. prepare() creates a fresh player, registers this
 * object for all of its callbacks and starts asynchronous preparation of currentDataSource. The
 * control methods forward to that player, so prepare must run before start, pause, isPlaying,
 * seekTo, setSurface or setVolume, which use the field without a null check. Each player callback
 * is re-posted to the main-thread handler and handed to whichever player view is current when it
 * runs. onPrepared also starts playback itself.
 */
package com.seldania.utils;

import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 饺子播放器使用ijkplayer内核
 */
public class JZMediaIjkplayer extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Null until the first prepare() call. Each prepare() replaces it with a new instance.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void start() {
        ijkMediaPlayer.start();
    }

    @Override
    public void prepare() {
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnSeekCompleteListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            // An IOException here is only printed. Preparation never starts, so onPrepared does
            // not arrive for this source.
            ijkMediaPlayer.setDataSource(currentDataSource.toString());
            ijkMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        ijkMediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        ijkMediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before any prepare() call instead of throwing.
        return ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        ijkMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    // 回调都转到主线程交给当前播放器
    private void post(final Callback callback) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The current view is looked up when the message runs, not when the event was
                // posted. If none is current at that point, the event is dropped.
                JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                if (jzvd != null) {
                    callback.call(jzvd);
                }
            }
        });
    }

    private interface Callback {
        void call(JZVideoPlayer jzvd);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts as soon as preparation finishes, before the view is told about it.
        ijkMediaPlayer.start();
        post(jzvd -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        post(jzvd -> jzvd.onAutoCompletion());
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
        post(jzvd -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        post(jzvd -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        post(jzvd -> jzvd.onError(what, extra));
        // Returns true to report the error as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        post(jzvd -> jzvd.onInfo(what, extra));
        // Returns false, so the info event is reported as not handled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        // The size is written to the shared manager right away, before the posted
        // onVideoSizeChanged runs, so the view reads the new width and height.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        post(jzvd -> jzvd.onVideoSizeChanged());
    }
}
