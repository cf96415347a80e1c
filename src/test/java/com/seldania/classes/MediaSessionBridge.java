/*
 * Robolectric shadows that route MediaController transport controls to the latest MediaSession
 * built in this process. Session stores each newly constructed real session in a static field,
 * replacing the one before. Controls turns play, pause, next, previous and play-from-search into
 * reflective calls, through dispatch, on that session's dispatch methods. A session must be
 * constructed before any control is used, because dispatch calls into whatever the field holds.
 */
package com.seldania.classes;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * 测试宿主的补缺：真机上 MediaController 的播放控制由系统的媒体会话服务转交给 MediaSession，
 * Robolectric 没有这一段。这里记下本进程最近建的 MediaSession，把播放控制转给它（和系统一样在它的线程上回调）。
 * 用法：@Config(shadows = {MediaSessionBridge.Session.class, MediaSessionBridge.Controls.class})
 */
final class MediaSessionBridge {

    private static MediaSession session;

    private MediaSessionBridge() {
    }

    private static void dispatch(String method, ClassParameter<?>... more) {
        // One slot more than the given arguments: a RemoteUserInfo naming this package, pid and
        // uid goes first, then the caller's arguments in order.
        ClassParameter<?>[] args = new ClassParameter<?>[more.length + 1];
        args[0] = ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                new MediaSessionManager.RemoteUserInfo("com.seldania", Process.myPid(), Process.myUid()));
        System.arraycopy(more, 0, args, 1, more.length);
        ReflectionHelpers.callInstanceMethod(session, method, args);
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession real;

        @Override
        @Implementation
        protected void __constructor__(Context context, String tag) {
            super.__constructor__(context, tag);
            // Recorded after the shadow's own constructor has run for the real session.
            session = real;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void skipToNext() {
            dispatch("dispatchNext");
        }

        @Implementation
        protected void skipToPrevious() {
            dispatch("dispatchPrevious");
        }

        @Implementation
        protected void playFromSearch(String query, Bundle extras) {
            dispatch("dispatchPlayFromSearch", ClassParameter.from(String.class, query), ClassParameter.from(Bundle.class, extras));
        }
    }
}
