/*
 * A one-method callback; position is the index of the tapped row.
 */
package com.jalmetec.lionKingteacher.utils;

/**
 * 列表里点了第position行的语音，回调给界面去播放/暂停
 */
public interface BackVoice {
    void back(int position);
}
