/*
 * Wraps a MediaPlayer for streaming audio and drives a one-second UI loop on the main thread.
 * play() starts playback and restarts the updater, which moves the seek bar and the optional time
 * label and then reposts itself while playback runs. stop() cancels the loop and releases the
 * player, leaving it null; only stop() and isplaying() check for that.
 */
package com.jalmetec.lionKingteacher.activity.voiceplay.download.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 在线音频播放：包装MediaPlayer，播放时每秒刷新进度条（和播放时间）
 */
public class Player {
    public MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    private TextView playtime;
    private int mediaLengthInSeconds;
    /**
     * Bound to the main looper, so the updater touches the views on the UI thread whichever thread
     * built the Player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop, so pause() needs no cleanup of its own.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            int pos = mediaPlayer.getCurrentPosition();
            // A length given to the constructor wins; otherwise the player's own duration in ms is
            // used, so 60 s becomes 60000.
            int length = mediaLengthInSeconds > 0 ? mediaLengthInSeconds * 1000 : mediaPlayer.getDuration();
            if (length > 0) {
                // The long cast keeps max * pos from overflowing int; with max 100, pos 30000 and
                // length 60000, the bar is set to 50.
                skbProgress.setProgress((int) ((long) skbProgress.getMax() * pos / length));
            }
            if (playtime != null) {
                int sec = (pos / 1000) % 60;
                // Shows minutes and zero-padded seconds: pos 65000 gives "1:05", and pos 75000
                // gives "1:15".
                playtime.setText(pos / 1000 / 60 + (sec < 10 ? ":0" : ":") + sec);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public Player(SeekBar skbProgress, TextView playtime, long mediaLengthInSeconds) {
        this(skbProgress);
        this.playtime = playtime;
        this.mediaLengthInSeconds = (int) mediaLengthInSeconds;
    }

    /** 从头播放一个网络地址 */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare() is synchronous, so this call blocks until the stream is ready; any
            // exception is printed and nothing plays.
            mediaPlayer.prepare();
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
        // Removing the callback first keeps a single updater loop even when play() is called while
        // already playing.
        handler.removeCallbacks(updater);
        handler.post(updater);
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /** 停止并释放，之后mediaPlayer为null */
    public void stop() {
        handler.removeCallbacks(updater);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isplaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
