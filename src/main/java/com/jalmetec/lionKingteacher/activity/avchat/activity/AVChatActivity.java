package com.jalmetec.lionKingteacher.activity.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 音视频通话界面 (来电由 LionKingApplication 打开)
 */
public class AVChatActivity extends Activity {
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String KEY_SOURCE = "source";

    public static void launch(Context context, AVChatData config, int source) {
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(KEY_CALL_CONFIG, config);
        intent.putExtra(KEY_SOURCE, source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
