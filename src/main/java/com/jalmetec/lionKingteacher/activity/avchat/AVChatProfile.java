/*
 * Holds a single process-wide flag for whether a call is in progress, reached through one instance
 * created up front.
 */
package com.jalmetec.lionKingteacher.activity.avchat;

/**
 * 是否正在音视频通话
 */
public class AVChatProfile {
    private static final AVChatProfile instance = new AVChatProfile();
    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
