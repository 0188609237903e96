/*
 * Callbacks for a three-state toggle button, one for each state it can enter.
 */
package com.jalmetec.lionKingteacher.activity.avchat.widgets;

import android.view.View;

/**
 *
 * 按钮状态监听器
 */
public interface ToggleListener {
    void toggleOn(View v);
    void toggleOff(View v);
    void toggleDisable(View v);
}
