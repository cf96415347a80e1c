/*
 * Bound service that owns one MediaPlayerHelper and a MediaSession whose callbacks drive it.
 * Clients bind to get the service, then use the session token to send play, pause, skip and
 * play-from-search commands. Each callback calls the helper and publishes a matching playback
 * state. The helper is exposed directly so clients can also set the playlist, seek bar and
 * listeners on it. Both objects are created in onCreate and released in onDestroy.
 */
package com.seldania.music;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * 音频播放服务：页面通过MediaSession控制播放、暂停、上一首、下一首、播放列表
 */
public class AudioPlayerService extends Service {

    private MediaPlayerHelper mediaPlayerHelper;
    private MediaSessionCompat mediaSession;
    private ServiceBinder binder = new ServiceBinder();

    /**
     * Returned from onBind so a client in the same process can reach the service instance
     * directly.
     */
    public class ServiceBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayerHelper = new MediaPlayerHelper();
        mediaSession = new MediaSessionCompat(this, "AudioPlayerService");
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                mediaPlayerHelper.play();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }

            @Override
            public void onPause() {
                mediaPlayerHelper.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }

            @Override
            public void onSkipToNext() {
                // Reports NONE when already on the last track, since next() then starts nothing.
                setState(mediaPlayerHelper.next() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_NONE);
            }

            @Override
            public void onSkipToPrevious() {
                // On the first track nothing is started, so the state is left unchanged.
                if (mediaPlayerHelper.previous()) {
                    setState(PlaybackStateCompat.STATE_PLAYING);
                }
            }

            // 播放当前列表
            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                mediaPlayerHelper.playList();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        });
        mediaSession.setActive(true);
        // Starts with NONE so controllers see an idle state before any command.
        setState(PlaybackStateCompat.STATE_NONE);
    }

    private void setState(int state) {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f).build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public MediaPlayerHelper getMediaPlayerHelper() {
        return mediaPlayerHelper;
    }

    public MediaSessionCompat.Token getMediaSessionToken() {
        return mediaSession.getSessionToken();
    }

    @Override
    public void onDestroy() {
        mediaPlayerHelper.release();
        mediaSession.release();
        super.onDestroy();
    }
}
