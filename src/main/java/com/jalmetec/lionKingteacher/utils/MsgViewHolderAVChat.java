/*
 * A NIM UIKit message view holder for call records. It inflates its layout and finds its one
 * status label. On each bind it writes the call type with either the duration or a not-answered or
 * cancelled note.
 */
package com.jalmetec.lionKingteacher.utils;

import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

import java.util.Locale;

/**
 * 聊天记录里的音视频通话消息: 通话类型和时长, 或未接通的状态
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {
    private TextView statusLabel;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

    @Override
    protected void inflateContentView() {
        statusLabel = (TextView) view.findViewById(R.id.message_item_avchat_state);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is registered only for AV chat attachments.
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String type = attachment.getType() == AVChatType.VIDEO ? "视频通话" : "语音通话";
        if (attachment.getState() == AVChatRecordState.Success) {
            int d = attachment.getDuration();
            // The duration in seconds is shown as minutes:seconds without hours: 125 gives 02:05.
            statusLabel.setText(String.format(Locale.US, "%s %02d:%02d", type, d / 60, d % 60));
        } else if (attachment.getState() == AVChatRecordState.Missed) {
            statusLabel.setText(type + " 未接听");
        } else {
            // Every state other than Success and Missed reads as cancelled.
            statusLabel.setText(type + " 已取消");
        }
    }
}
