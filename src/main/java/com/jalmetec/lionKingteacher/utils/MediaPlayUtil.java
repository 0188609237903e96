/*
 * A lazily created single instance that plays one file at a time. play releases any current
 * player, builds a new MediaPlayer, prepares it synchronously and starts it. When playback ends,
 * the caller's completion listener runs and the player is released.
 */
package com.jalmetec.lionKingteacher.utils;

import android.media.MediaPlayer;

/**
 * 播放本地录音的单例播放器
 */
public class MediaPlayUtil {
    private static MediaPlayUtil instance;
    private MediaPlayer mMediaPlayer;
    private MediaPlayer.OnCompletionListener mListener;

    public static MediaPlayUtil getInstance() {
        // The check is not synchronized, so callers are assumed to be on one thread.
        if (instance == null) {
            instance = new MediaPlayUtil();
        }
        return instance;
    }

    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        mListener = listener;
    }

    public void play(String path) {
        // The previous file is released without its completion listener being called.
        stop();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mListener != null) {
                        mListener.onCompletion(mp);
                    }
                    // After this, isPlaying returns false, because the field is null.
                    stop();
                }
            });
            // prepare blocks until the file is ready, holding up the calling thread.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            // Errors are only logged; no listener is told.
            L.e("MediaPlayUtil play:" + e);
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
