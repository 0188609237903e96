/*
 * A popup with four buttons and a volume bar that controls background music only by broadcasting
 * from the host activity; it holds no player itself. Each button sends action "AudioMix" with a
 * command number and the fixed file name, and each change of the bar sends "AudioMixVolume" with
 * the new level. Whatever registers for these actions does the playing.
 */
package com.jalmetec.lionKingteacher.live.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * 伴音：播放/继续/暂停/停止背景音乐并调节音量，通过"AudioMix"、"AudioMixVolume"广播交给推流界面
 */
public class MixAudioDialog extends PopupWindow {
    /** 伴音文件名，推流界面在它的伴音目录下找这个文件 */
    private static final String MIX_AUDIO_FILE = "music.mp3";
    /**
     * Button order fixes the command numbers: play 1, resume 2, pause 3, stop 4.
     */
    private static final String[] ACTIONS = {"播放", "继续", "暂停", "停止"};
    /**
     * Used only to send the broadcasts.
     */
    private Activity mActivity;

    public MixAudioDialog(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(activity);
        for (int i = 0; i < ACTIONS.length; i++) {
            Button button = new Button(activity);
            button.setText(ACTIONS[i]);
            // A final copy per iteration lets each listener keep its own command number.
            final int msg = i + 1;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("AudioMix");
                    intent.putExtra("AudioMixMSG", msg);
                    // Every command carries the file name, including pause and stop.
                    intent.putExtra("AudioMixFilePathMSG", MIX_AUDIO_FILE);
                    mActivity.sendBroadcast(intent);
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        SeekBar volume = new SeekBar(activity);
        // Levels run from 0 to 10, and the bar starts at 0.
        volume.setMax(10);
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intent intent = new Intent("AudioMixVolume");
                // Sent on every change, whether from the user or from code, with the raw level
                // 0–10.
                intent.putExtra("AudioMixVolumeMSG", progress);
                mActivity.sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(volume);
        setContentView(root);
        // The background together with outside-touchable lets a tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setOutsideTouchable(true);
        // Focusable lets the popup take key events, so Back closes it.
        setFocusable(true);
    }
}
