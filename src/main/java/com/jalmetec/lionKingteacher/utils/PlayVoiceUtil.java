/*
 * Routes audio playback to the loudspeaker, using the application context so it can be called
 * without an activity.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;
import android.media.AudioManager;

import com.jalmetec.lionKingteacher.application.LionKingApplication;

/**
 * 语音播放的声音通道
 */
public class PlayVoiceUtil {

    /** 切换到扬声器（外放）播放 */
    public static void changeToSpeaker() {
        AudioManager audioManager = (AudioManager) LionKingApplication.getMainContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // Normal mode plus speakerphone on sends output to the external speaker.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }
}
